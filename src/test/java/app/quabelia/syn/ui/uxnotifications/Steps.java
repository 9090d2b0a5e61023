package app.quabelia.syn.ui.uxnotifications;

import android.content.Context;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.AppHost;

/** What the chat and notification tests do over and over: start as a user, use the menu, change user. */
final class Steps {
    static final int HOME = 0, MESSAGES = 1, PROFILE = 3, WALLET = 4;

    private Steps() {
    }

    /** Starts the app with the user's stored login, as LoadingActivity finds it, and waits for the home feed. */
    static void startAs(AppHost host, String userId) {
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(userId)).commit();
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
    }

    /** The other user of the same phone: log out on the profile screen, log in with their e-mail. */
    static void switchTo(AppHost host, String email, String password) {
        host.menu(PROFILE);
        host.click(R.id.log_out);
        host.type(R.id.et_email, email);
        host.type(R.id.et_password, password);
        host.click(R.id.btn_sign_in);
        host.waitForActivity(HomeActivity.class, 10000);
    }

    /** Whether the screen shows the text within a few seconds. */
    static boolean shows(AppHost host, String text) {
        return host.waitFor(() -> host.texts().contains(text), 5000);
    }

    /** Whether that toast shows within a few seconds. */
    static boolean toasts(AppHost host, String text) {
        return host.waitFor(() -> text.equals(host.latestToast()), 5000);
    }

    /** A call that another user's phone makes to the server (the same path and body its app sends). */
    static String phone(AppHost host, String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data.data of a reply (an inserted id, a chat id). */
    static String data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("data").getAsString();
    }
}
