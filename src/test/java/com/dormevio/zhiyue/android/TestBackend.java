package com.dormevio.zhiyue.android;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stub.server.StubServer;

/** The backend stand-in, with the app pointed at it, and a signed-in user. */
public class TestBackend {

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0);
        // Points the app at the new server before anything calls the backend, so call this before
        // signIn.
        app().getSettings().setServerUrl(server.url());
        return server;
    }

    public static ZhiyueApplication app() {
        return (ZhiyueApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs in the user of this phone through the backend; returns the user's id. */
    public static String signIn(String phone) throws IOException {
        // Every user signs in with the same code, "1234".
        return app().getZhiyueModel().login(phone, "1234").getId();
    }

    /** Stores an item of field/value pairs in a backend collection. */
    public static JsonObject add(StubServer server, String collection, Object... fieldsAndValues) {
        JsonObject item = new JsonObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            // Every value is stored as text through String.valueOf, so 5 becomes "5" and null
            // becomes "null". An odd argument count throws ArrayIndexOutOfBoundsException, and a
            // non-String field throws ClassCastException.
            item.addProperty((String) fieldsAndValues[i], String.valueOf(fieldsAndValues[i + 1]));
        }
        return server.save(collection, item);
    }
}
