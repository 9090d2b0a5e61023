package app.quabelia.syn.ui.uxadd;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

/** The device of the create-post and go-live tests: accounts, starting signed in, the menu, the server's replies. */
abstract class CreateDevice extends Device {

    /** An account with interests (the app tags posts with them); its id. */
    protected String account(String name, String... interests) {
        JsonObject user = new JsonObject();
        user.addProperty("email", name + "@example.com");
        user.addProperty("password", "secret-" + name);
        user.addProperty("username", name);
        user.addProperty("firstName", name.substring(0, 1).toUpperCase() + name.substring(1));
        user.addProperty("lastName", "Lee");
        JsonArray categories = new JsonArray();
        for (String interest : interests) categories.add(interest);
        user.add("categories", categories);
        return request("POST", "usermicro/v2/register", user.toString())
                .getAsJsonObject("data").get("insertedID").getAsString();
    }

    /** Starts the app with the user's stored login token, as LoadingActivity reads it, up to the home feed. */
    protected HomeActivity startAs(String userId) {
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(userId)).commit();
        host.launch();
        return host.waitForActivity(HomeActivity.class, 15000);
    }

    /** Taps the menu's toggle and then its item (0 home, 1 messages, 2 add, 3 profile, 4 wallet);
     * the screen once it is up (its prompts answered). */
    protected <T extends Activity> T menu(int item, Class<T> screen) {
        host.menu(item);
        T shown = host.waitForActivity(screen, 8000);
        host.settle();
        return shown;
    }

    /** The server's reply to a GET, as the app reads it. */
    protected JsonObject get(String path) {
        return request("GET", path, null);
    }

    /** The posts of a user as the app's profile fetches them, newest first. */
    protected JsonArray postsOf(String userId) {
        return get("getmicro/v1/content/getbyuserid/" + userId + "/18/0/" + userId)
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    /** A media file the server serves for a post's location ("/.../vod/..."). */
    protected byte[] media(String location) {
        try (InputStream in = new URL(host.server.baseUrl() + "vod/" + location.split("vod/")[1]).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected JsonObject request(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path.replace(" ", "%20")).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
