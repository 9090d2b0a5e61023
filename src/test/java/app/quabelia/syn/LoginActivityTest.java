/*
 * Drives the login paths end to end against the test server: typing credentials on LoginActivity,
 * starting with a token already stored, an expired token, refused logins, and logging out from the
 * profile. Each test first registers its accounts on the server and then launches the app. It
 * reads the outcome from the current screen, the latest toast, the stored token, and what SynApp
 * holds or has written to its files. The two token helpers read and write the same preferences key
 * the app keeps between starts.
 */
package app.quabelia.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;
import host.Device;

public class LoginActivityTest extends Device {

    /**
     * Returns the empty string when no token was ever stored or it was cleared, so the tests
     * compare with "" rather than null.
     */
    private String storedToken() {
        return host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * commit() writes synchronously, so the token is already saved when host.launch() starts the
     * app.
     */
    private void storeToken(String token) {
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    private void signIn(String email, String password) {
        host.type(R.id.et_email, email);
        host.type(R.id.et_password, password);
        host.click(R.id.btn_sign_in);
    }

    @Test
    public void logsInFromTheLauncherAndOpensHome() throws Exception {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        host.launch();
        host.click(R.id.login_button);
        assertTrue(host.current() instanceof LoginActivity);

        // The toggle shows the password, a second tap hides it again.
        EditText password = (EditText) host.find(R.id.et_password);
        host.type(R.id.et_password, "secret1");
        host.click(R.id.passwordToggle);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.click(R.id.passwordToggle);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        signIn("ann@example.com", "secret1");
        assertNotNull(host.describe(), host.waitForActivity(HomeActivity.class, 15000));
        // The token is three dot-separated base64url parts. The middle part decodes to the JSON
        // claims, and its UserID must equal the id the server returned at registration.
        String payload = new String(Base64.getUrlDecoder().decode(storedToken().split("\\.")[1]), StandardCharsets.UTF_8);
        assertEquals(id, new JSONObject(payload).getString("UserID"));
        // The user object SynApp holds after login carries the registered username.
        assertEquals("ann", SynApp.getUser_2().getUsername());
    }

    @Test
    public void storedTokenLoadsTheUsersDataAndOpensHome() {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        // The 25 credited here is read back below as the wallet balance, within 0.001.
        host.server.credit(id, 25f);
        storeToken(host.server.token(id));
        host.launch();
        assertNotNull(host.describe(), host.waitForActivity(HomeActivity.class, 15000));
        assertEquals(id, SynApp.getUserID());
        // The account has no posts, so the saved myPosts file holds an empty JSON array.
        assertEquals("[]", SynApp.loadJsonFromFileDir("myPosts").trim());
        assertEquals(25f, SynApp.getWallet().getBalance(), 0.001f);
        assertEquals("Favorites", SynApp.getAlbums()[0]);
        // The followers file may not be written yet when Home is up, so the test polls for it for
        // up to five seconds.
        assertTrue(host.waitFor(() -> SynApp.loadJsonFromFileDir("followersJson") != null, 5000));
    }

    @Test
    public void expiredTokenSendsTheUserToLogIn() throws Exception {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        // Rebuilds the server's token with exp set 60 seconds in the past, in seconds as the claim
        // is kept. Header and signature are kept as they were, and the payload is encoded without
        // padding like the other parts.
        String[] parts = host.server.token(id).split("\\.");
        JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        payload.put("exp", System.currentTimeMillis() / 1000 - 60);
        storeToken(parts[0] + "." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "." + parts[2]);
        host.launch();
        // The launch ends with the expiry toast and on LoginActivity instead of Home.
        assertEquals("Token Expired", host.latestToast());
        assertTrue(host.describe(), host.current() instanceof LoginActivity);
    }

    @Test
    public void refusedLoginsSayWhyAndStoreNoToken() {
        host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        String bob = host.server.register("bob@example.com", "secret2", "bob", "Bob", "Ray");
        // An account that is not validated gets its own message instead of wrong credentials.
        host.server.setValidated(bob, false);
        host.launch();
        host.click(R.id.login_button);

        // Empty fields go to the server as they are, which refuses them.
        signIn("", "");
        assertTrue(host.waitFor(() -> "wrong credentials".equals(host.latestToast()), 5000));
        signIn("bob@example.com", "secret2");
        assertTrue(host.waitFor(() -> "Validate your email".equals(host.latestToast()), 5000));
        // The validate message shown in between is what makes this wait meaningful; otherwise
        // latestToast would still hold the first wrong-credentials text.
        signIn("ann@example.com", "wrong-one");
        assertTrue(host.waitFor(() -> "wrong credentials".equals(host.latestToast()), 5000));

        assertTrue(host.current() instanceof LoginActivity);
        // Three refused attempts leave no token stored.
        assertEquals("", storedToken());
    }

    @Test
    public void logOutFromTheProfileClearsTheSession() throws Exception {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        // A post of hers in the feed: the log-out closes Home while it shows the post.
        HttpURLConnection post = (HttpURLConnection) new URL(host.server.baseUrl()
                + "uploadmicro/v1/postText/" + id + "/True/False/0/False/Fun/everyone").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write("{\"title\":\"title\",\"description\":\"Description\",\"posting\":\"Hello\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        storeToken(host.server.token(id));
        host.launch();
        HomeActivity home = host.waitForActivity(HomeActivity.class, 15000);
        assertNotNull(host.describe(), home);
        assertTrue(host.describe(), host.texts().contains("Hello"));

        // Menu item 3 opens the profile.
        host.menu(3);
        assertNotNull(host.describe(), host.waitForActivity(ProfileActivity.class, 10000));

        host.click(R.id.log_out);
        assertNotNull(host.describe(), host.waitForActivity(LoginActivity.class, 5000));
        assertEquals("", storedToken());
        // Logging out removes the cached user file.
        assertNull(SynApp.loadJsonFromFileDir("userJson"));
        // Home closed with the task, paused once: its feed was not saved again after the log-out.
        assertNull(SynApp.loadJsonFromFileDir("contentJson"));
        // Back from the log-in screen leaves the app: the profile went with the session.
        host.back();
        // The profile is no longer under the login screen, so back does not return to it.
        assertFalse(host.describe(), host.current() instanceof ProfileActivity);

        // The next start finds no session and offers to log in or sign up.
        host.launch();
        assertEquals(View.VISIBLE, host.find(R.id.login_button).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.signup_button).getVisibility());
    }
}
