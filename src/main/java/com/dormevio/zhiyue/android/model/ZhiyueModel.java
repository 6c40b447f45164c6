package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporate;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The app's model: the signed-in user, kept across a restart, and every call to the backend, as
 * JSON over HTTP to the base URL of the settings. Lists are read a page at a time (offset, size).
 */
public class ZhiyueModel {
    /**
     * Sent as size on every list call, so offsets step by 20: 0, 20, 40.
     */
    public static final int PAGE_SIZE = 20;

    private final SharedPreferences store;
    private final AppSettings settings;
    private User user;

    public ZhiyueModel(Context context, AppSettings settings) {
        this.settings = settings;
        store = context.getSharedPreferences("zhiyue_user", Context.MODE_PRIVATE);
        // With nothing stored the text is the JSON literal null, so there is no user and
        // isUserAnonymous is true.
        user = JsonParser.fromJson(store.getString("user", "null"), User.class);
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.getId();
    }

    public boolean isUserAnonymous() {
        return user == null || user.isAnonymous();
    }

    /**
     * False for a null id, and false for any id when no user is signed in.
     */
    public boolean isMe(String id) {
        return id != null && id.equals(getUserId());
    }

    void setUser(User user) {
        this.user = user;
        // Stored as JSON so the user outlives a restart. The field and the store always change
        // together.
        store.edit().putString("user", JsonUtils.toJson(user)).apply();
    }

    /** Signs in with a phone number and the code sent to it. */
    public User login(String phone, String code) throws IOException {
        // When the call throws, setUser is never reached and the earlier user stays.
        setUser(JsonParser.fromJson(request("POST", "login", null, "phone", phone, "code", code), User.class));
        return user;
    }

    /** Binds a phone number to the signed-in user. */
    public User bindPhone(String phone, String code) throws IOException {
        // With no user, the userId parameter is sent empty.
        setUser(JsonParser.fromJson(request("POST", "bindPhone", null, "userId", getUserId(), "phone", phone,
                "code", code), User.class));
        return user;
    }

    /** Saves changed fields of the signed-in user's profile; the model keeps the user as saved. */
    public User updateUser(JsonObject changes) throws IOException {
        // Writes into the caller's object, replacing any "id" already in it, so only the signed-in
        // user can be saved here.
        changes.addProperty("id", getUserId());
        setUser(save("users", changes, User.class));
        return user;
    }

    /** The signed-in user's tickets of a status (1 unused, 2 used). */
    public PagedList<MyTicket> getMyTickets(int status, long offset) throws IOException {
        return list("user_tickets", MyTicket.class, offset, "ownerId", getUserId(), "status", String.valueOf(status));
    }

    /** The tickets a user created. */
    public PagedList<MyTicket> getCreatedTickets(String userId, long offset) throws IOException {
        return list("tickets", MyTicket.class, offset, "userId", userId);
    }

    /** A user's shop home; null when the user has none. */
    public VoCorporateProfile getCorporateProfile(String userId) throws IOException {
        // Only the first page is read and only its first shop is used.
        PagedList<VoCorporate> corporates = list("corporates", VoCorporate.class, 0, "ownerId", userId);
        if (corporates.getItems().isEmpty()) {
            return null;
        }
        VoCorporateProfile profile = new VoCorporateProfile();
        profile.setCorporate(corporates.getItems().get(0));
        return profile;
    }

    /** A page of a backend collection, filtered by field/value pairs. */
    public <T> PagedList<T> list(String collection, Class<T> type, long offset, String... filters) throws IOException {
        // Offset and size come first and the filters follow as pairs. For offset 40 and
        // ("ownerId", "u1") the query is offset=40&size=20&ownerId=u1&.
        String[] query = new String[filters.length + 4];
        query[0] = "offset";
        query[1] = String.valueOf(offset);
        query[2] = "size";
        query[3] = String.valueOf(PAGE_SIZE);
        System.arraycopy(filters, 0, query, 4, filters.length);
        // getParameterized keeps the item type, which erasure of T would otherwise lose.
        Type pageType = TypeToken.getParameterized(PagedList.class, type).getType();
        return JsonParser.fromJson(request("GET", "list/" + collection, null, query), pageType);
    }

    /** Stores an item in a backend collection and returns it as stored (with its id). */
    public <T> T save(String collection, Object item, Class<T> type) throws IOException {
        return JsonParser.fromJson(request("POST", "save/" + collection, JsonUtils.toJson(item)), type);
    }

    /** Reports an event of field/value pairs to a backend collection. */
    public void report(String collection, String... fieldsAndValues) throws IOException {
        request("POST", "report/" + collection, null, fieldsAndValues);
    }

    public void delete(String collection, String id) throws IOException {
        request("POST", "delete/" + collection, null, "id", id);
    }

    /** One HTTP call: query pairs in the URL, an optional JSON body; the answer's JSON text. */
    String request(String method, String path, String body, String... query) throws IOException {
        // path is added straight after the base URL, so the base must end with "/". The URL always
        // ends in "?" or "&".
        StringBuilder url = new StringBuilder(settings.getServerUrl()).append(path).append('?');
        // Pairs only: an odd last element is never sent. A null value is sent as empty, and the
        // names are not encoded.
        for (int i = 0; i + 1 < query.length; i += 2) {
            String value = query[i + 1] == null ? "" : query[i + 1];
            url.append(query[i]).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = http.getResponseCode();
        // Any status of 400 or more is read from the error stream. That stream can be null, which
        // is read as "".
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            String answer = in == null ? "" : read(in);
            if (status >= 400) {
                // The backend's "message" becomes the exception text, so callers can show it as it
                // is.
                throw new IOException(message(answer));
            }
            return answer;
        }
    }

    /** The "message" of an error answer; the answer itself when it has none. */
    static String message(String answer) {
        // Anything that fails here, bad JSON or a "message" that is not a string, falls back to
        // the whole answer.
        try {
            JsonObject error = JsonParser.fromJson(answer, JsonObject.class);
            if (error != null && error.has("message")) {
                return error.get("message").getAsString();
            }
        } catch (RuntimeException e) {
            // not a JSON object
        }
        return answer;
    }

    /** The whole stream as UTF-8 text. */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            text.write(buffer, 0, n);
        }
        // Decoded only at the end, so a multi-byte character split across two reads still comes
        // out whole.
        return text.toString("UTF-8");
    }
}
