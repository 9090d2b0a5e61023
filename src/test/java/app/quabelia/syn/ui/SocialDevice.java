package app.quabelia.syn.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

/**
 * What the sharing, favourites, search and profile tests share: accounts and posts made on the
 * server as another device would, the app started with a stored token, and the user's taps on rows
 * of lists, on the radial menu and on search fields.
 */
public abstract class SocialDevice extends Device {

    protected String register(String name) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        return host.server.register(name + "@example.com", "secret1", name, cap, "Lee");
    }

    /** A text post by owner, made as that user's own app makes it. */
    protected String post(String owner, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("title", "title");
        body.addProperty("description", "Description");
        body.addProperty("posting", text);
        return call("POST", "uploadmicro/v1/postText/" + owner + "/True/False/0/False/Fun/everyone", body.toString(), null)
                .getAsJsonObject("data").get("data").getAsString();
    }

    /** The chat between two users, as the new-chat call of one of their apps gets or creates it. */
    protected String chat(String a, String b) throws IOException {
        return call("POST", "messages/v2/newChat/" + a + "," + b, "", b).getAsJsonObject("data").get("data").getAsString();
    }

    /** One request to the server as another user's app sends it; the reply's JSON. */
    protected JsonObject call(String method, String path, String body, String asUser) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (asUser != null) c.setRequestProperty("Authorization", "Bearer " + host.server.token(asUser));
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** data.data of a GET reply. */
    protected JsonElement read(String path, String asUser) throws IOException {
        return call("GET", path, null, asUser).getAsJsonObject("data").get("data");
    }

    /** Starts the app from its launcher with the user's token stored, as after an earlier login. */
    protected void startAs(String userId) {
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(userId)).commit();
        host.launch();
        assertNotNull(host.describe(), host.waitForActivity(HomeActivity.class, 10000));
        host.settle();
    }

    /** Types a query into a search field and submits it. */
    protected void search(int searchViewId, String query) {
        ((SearchView) host.find(searchViewId)).setQuery(query, true);
        host.settle();
    }

    /** The text view textId that shows text, in the window (or sheet) where such a view is. */
    protected TextView withText(int textId, String text) {
        View any = host.find(textId);
        return any == null ? null : withText(any.getRootView(), textId, text);
    }

    private static TextView withText(View v, int textId, String text) {
        if (v.getId() == textId && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), textId, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a list that holds the text view textId showing text. */
    protected View row(int textId, String text) {
        View v = withText(textId, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    protected int count(int listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected void tap(View v) {
        if (v == null) throw new IllegalStateException("nothing to tap on " + host.describe());
        host.click(v);
    }
}
