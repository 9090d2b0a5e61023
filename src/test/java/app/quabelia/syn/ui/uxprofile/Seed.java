/*
 * Puts accounts, posts, comments, reposts, follows and settings on the test server through HTTP
 * calls to its routes, and reads data back, so tests can arrange state that the app then loads.
 * All writes go through call, which joins host.server.baseUrl() and the path, adds a bearer token
 * only for the sec/usermicro/v2 routes, writes the body for non-GET methods and returns the reply
 * as text. text and video return the new post's id taken from data.insertedID. The static grid
 * finds the RecyclerView of a profile tab through the ViewPager2 adapter.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import host.AppHost;

/**
 * What other users (and the account's earlier use) put on the server before a test, through the
 * server's own routes, and reads of what the app left there.
 */
final class Seed {

    private final AppHost host;

    Seed(AppHost host) {
        this.host = host;
    }

    /** An account "name@example.com" / "secret-name", named Name Lee. */
    String user(String name) {
        return host.server.register(name + "@example.com", "secret-" + name, name,
                Character.toUpperCase(name.charAt(0)) + name.substring(1), "Lee");
    }

    /** Starts the app's session as the user, as LoadingActivity reads it. */
    void signIn(String id) {
        // commit() writes synchronously, so the token is in place before the app is launched.
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(id)).commit();
    }

    String text(String owner, String posting) {
        // Returns the new post's id. For example, text(ann, "one") sends
        // {"title":"title","description":"about one","posting":"one"}.
        return inserted(call("POST", "uploadmicro/v1/postText/" + owner + "/True/False/0/False/Food/everyone", null,
                "{\"title\":\"title\",\"description\":\"about " + posting + "\",\"posting\":\"" + posting + "\"}"));
    }

    String video(String owner, String description) {
        // The multipart body uses the boundary "b". It has one "file" part holding the bytes "mp4"
        // as clip.mp4 and one "data" part with the title and description JSON. The Content-Type
        // passed below names the same boundary.
        String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"clip.mp4\"\r\n"
                + "Content-Type: video/mp4\r\n\r\nmp4\r\n--b\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n"
                + "{\"title\":\"Title\",\"description\":\"" + description + "\"}\r\n--b--\r\n";
        return inserted(call("POST", "uploadmicro/v1/postvidnt/" + owner + "/True/false/0.0/False/Food/everyone",
                "multipart/form-data; boundary=b", body));
    }

    void comment(String user, String contentId, String text) {
        // The content id goes into the path twice.
        call("POST", "uploadmicro/v1/addComment/" + user + "/" + contentId + "/false/x/" + contentId, null,
                "{\"comment\":\"" + text + "\"}");
    }

    void repost(String user, String contentId) {
        call("POST", "uploadmicro/v1/repostRequest", null,
                "{\"repostRequest\":\"" + user + "\",\"contentid\":\"" + contentId + "\"}");
    }

    /** Profile for followers only; follows must be asked for. */
    void makePrivate(String user) {
        // Sent as the user, signed with their token and with an empty body.
        secure("PUT", user, "updatesettings/" + user + "/Followers/Everyone/true/true/true/false/Request/Approve/0.0");
    }

    /** followUser as the app sends it: follows, or asks a private account. */
    void follow(String from, String to) {
        secure("POST", from, "followUser/" + from + "/" + to);
    }

    JsonObject secure(String method, String as, String path) {
        // Prefixes the secured route and signs the call with the token of the user given in as.
        // Non-GET methods send an empty body, and the reply must parse as a JSON object.
        return json(call(method, "sec/usermicro/v2/" + path, null, "", host.server.token(as)));
    }

    JsonObject get(String path) {
        // A GET with no token and no body, whose reply must be a JSON object or parsing throws.
        return json(call("GET", path, null, null));
    }

    /** The user's followers and following, as the server keeps them. */
    JsonObject follows(String user) {
        // The lists sit two "data" objects deep in the reply.
        return secure("GET", user, "getfollows/" + user).getAsJsonObject("data").getAsJsonObject("data");
    }

    static JsonElement data(JsonObject reply) {
        // Returns data.data as any JSON element, and the caller picks the type it expects.
        return reply.getAsJsonObject("data").get("data");
    }

    byte[] bytes(String path) {
        try {
            // A plain GET with no token that returns the raw bytes, used to read a stored file.
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
            return c.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The post grid of a profile tab (0 posts, 1 reposts). */
    static RecyclerView grid(AppHost host, int tab) {
        // getView() is null until the fragment's view has been created, so call this only once the
        // profile has settled.
        ProfilePagerAdapter pages = (ProfilePagerAdapter) ((ViewPager2) host.find(R.id.viewPager)).getAdapter();
        PostsFragment page = tab == 0 ? pages.getPostsFragment() : pages.getRepostsFragment();
        return page.getView().findViewById(R.id.recyclerView);
    }

    private String call(String method, String path, String type, String body) {
        return call(method, path, type, body, null);
    }

    private String call(String method, String path, String type, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // The Authorization header is added only when a token is given, so routes called
            // through the four-argument call go unsigned.
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (type != null) c.setRequestProperty("Content-Type", type);
            // A GET never writes a body, even when one is passed. setDoOutput must be set before
            // getOutputStream is used.
            if (body != null && !method.equals("GET")) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws IOException here for error status codes, and this is
            // rethrown unchecked so that the test fails at the call.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static String inserted(String reply) {
        // The id of a new post is the text of data.insertedID.
        return json(reply).getAsJsonObject("data").get("insertedID").getAsString();
    }
}
