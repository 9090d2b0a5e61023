/*
 * Tests the settings and privacy, subscription settings and interests screens as ann, who is
 * registered fresh before each test. startAs or newStart stores ann's token and launches to home,
 * then open starts a screen by explicit intent and waits for it. newStart first deletes the app's
 * files, so the user is fetched from the server again, and values read after it must have come
 * back from the server. call sends one bearer-signed request as a user, to change or read server
 * state outside the app.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

/**
 * Settings and privacy, subscription settings and interests: screens that nothing in the app starts,
 * started here by an explicit intent once the app is up, logged in as ann.
 */
public class SettingsTest extends Device {

    /**
     * ann's id from register, set before each test.
     */
    private String ann;

    @Before
    public void account() {
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
    }

    @Test
    public void settingsShowTheStoredValuesAndSaveThemOnTheServer() throws Exception {
        // Setting the values through the server, not the screen, means the screen has to load
        // them. The asserts below expect likes off, comments, reposts and subscription on, follows
        // rejected, reposts requested and the price 4.5.
        call("PUT", "sec/usermicro/v2/updatesettings/" + ann + "/Followers/Everyone/false/true/true/true/Reject/Request/4.5", ann);
        // The cached user is deleted so that these server values are fetched again.
        newStart();
        open(SettingsAndPrivacyActivity.class);
        assertFalse(checked(R.id.likesSwitch));
        assertTrue(checked(R.id.commentsSwitch) && checked(R.id.repostsSwitch) && checked(R.id.subsrciptionSwitch));
        assertTrue(checked(R.id.rbFollowReject) && checked(R.id.rbRepostRequest));
        assertEquals("4.5", text(R.id.subscriptionET));
        assertEquals("Followers", spinner(R.id.spinProfVisibilityOptions));
        assertEquals("Everyone", spinner(R.id.spinContVisibilityOptions));
        assertFalse(checked(R.id.switchFillScreen));

        // Each click toggles its control. The spinners are set directly by index, profile
        // visibility to 0 and content visibility to 1, and after the restart they read back as
        // "Everyone" and "Followers".
        host.click(R.id.likesSwitch);
        host.click(R.id.commentsSwitch);
        host.click(R.id.rbFollowRequest);
        host.click(R.id.rbRepostApprove);
        host.click(R.id.subsrciptionSwitch);
        ((Spinner) host.find(R.id.spinProfVisibilityOptions)).setSelection(0);
        ((Spinner) host.find(R.id.spinContVisibilityOptions)).setSelection(1);
        host.click(R.id.switchFillScreen);
        // Save leads back to home, and the next newStart runs only once home is shown.
        host.click(R.id.fabSave);
        assertNotNull(host.waitForActivity(HomeActivity.class, 5000));

        newStart();
        open(SettingsAndPrivacyActivity.class);
        assertTrue(checked(R.id.likesSwitch) && checked(R.id.repostsSwitch));
        assertFalse(checked(R.id.commentsSwitch) || checked(R.id.subsrciptionSwitch));
        assertTrue(checked(R.id.rbFollowRequest) && checked(R.id.rbRepostApprove));
        // With the subscription off, the price reads back as "0.0" rather than 4.5.
        assertEquals("0.0", text(R.id.subscriptionET));
        assertEquals("Everyone", spinner(R.id.spinProfVisibilityOptions));
        assertEquals("Followers", spinner(R.id.spinContVisibilityOptions));
        assertTrue(checked(R.id.switchFillScreen));
    }

    @Test
    public void aPrivateProfileTurnsAFollowIntoARequest() throws Exception {
        String bob = host.server.register("bob@example.com", "secret2", "bob", "Bob", "Ray");
        startAs(ann);
        open(SettingsAndPrivacyActivity.class);
        ((Spinner) host.find(R.id.spinProfVisibilityOptions)).setSelection(1);
        // Saving with profile visibility at index 1 instead of 0, which the test above reads as
        // "Everyone", is what should turn bob's follow into a request.
        host.click(R.id.fabSave);
        assertNotNull(host.waitForActivity(HomeActivity.class, 5000));

        // bob follows ann through the server as bob, as if from another device.
        call("POST", "sec/usermicro/v2/followUser/" + bob + "/" + ann, bob);
        host.menu(3);
        assertNotNull(host.waitForActivity(ProfileActivity.class, 5000));
        host.settle();
        // The follow is still pending, so the follower count stays at 0.
        assertEquals("0", text(R.id.tvFollowersNo));
        host.click(R.id.tvFollowers);
        assertNotNull(host.waitForActivity(FollowersListActivity.class, 5000));
        // The pending follow appears as a request in the followers list.
        assertTrue(host.texts().contains("1 Follow Requests"));
    }

    @Test
    public void settingsRefuseAPaidSubscriptionWithoutAPrice() throws Exception {
        startAs(ann);
        open(SettingsAndPrivacyActivity.class);
        host.click(R.id.subsrciptionSwitch);
        host.type(R.id.subscriptionET, "0");
        // A price of "0" and an empty price get different messages, and neither leaves the screen.
        host.click(R.id.fabSave);
        assertEquals("Set the price", host.latestToast());
        host.type(R.id.subscriptionET, "");
        host.click(R.id.fabSave);
        assertEquals("Invalid subscription price", host.latestToast());
        assertTrue(host.current() instanceof SettingsAndPrivacyActivity);
        // The secured get route is read as raw text, and it must still show the subscription off.
        assertTrue(call("GET", "sec/usermicro/v2/get/" + ann, ann).contains("\"subscription\":false"));
    }

    @Test
    public void subscriptionSettingsGoBackToSettings() {
        startAs(ann);
        open(SubscriptionSettingsActivity.class);
        host.click(R.id.backArrowButton);
        assertNotNull(host.waitForActivity(SettingsAndPrivacyActivity.class, 5000));
        // Back on settings, a fresh account's follow option shows as approve.
        assertTrue(checked(R.id.rbFollowApprove));
    }

    @Test
    public void interestsShowTheUsersCategoriesAndSaveTheChoice() {
        startAs(ann);
        open(TagsProfileActivity.class);
        // A new account starts with no categories.
        assertTrue(checkedChips().isEmpty());
        chip("Music").performClick();
        chip("AI").performClick();
        host.click(R.id.btnStep4);
        assertNotNull(host.waitForActivity(HomeActivity.class, 5000));
        host.settle();

        newStart();
        // Both lists must be in the order Music then AI. checkedChips lists chips in GROUPS order
        // and then by position, not in click order.
        assertEquals(List.of("Music", "AI"), SynApp.getUser_2().getCategories());
        open(TagsProfileActivity.class);
        assertEquals(List.of("Music", "AI"), checkedChips());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private void startAs(String userId) {
        // commit() is synchronous, so the token is stored before launch reads it.
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(userId)).commit();
        host.launch();
        assertNotNull(host.waitForActivity(HomeActivity.class, 10000));
    }

    /** A new start of the app with only the stored token kept: the cached user is gone and is fetched again. */
    private void newStart() {
        // listFiles returns null when the directory cannot be listed, hence the null check.
        File[] cached = host.app().getFilesDir().listFiles();
        if (cached != null) for (File f : cached) f.delete();
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(ann)).commit();
        // NEW_TASK with CLEAR_TASK finishes the activities already open, so the app starts again
        // from its launcher activity.
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNotNull(host.waitForActivity(HomeActivity.class, 10000));
    }

    /** Starts a screen the way Android starts an activity named by an explicit intent. */
    private void open(Class<? extends Activity> screen) {
        // NEW_TASK is needed because the activity is started from the application context and not
        // from an activity.
        host.app().startActivity(new Intent(host.app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(host.waitForActivity(screen, 5000));
        host.settle();
    }

    private boolean checked(int id) {
        return ((CompoundButton) host.find(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private String spinner(int id) {
        return ((Spinner) host.find(id)).getSelectedItem().toString();
    }

    /**
     * The five chip groups of the interests screen, searched in this order by chip and
     * checkedChips.
     */
    private static final int[] GROUPS = {R.id.cg_education, R.id.cg_entertainment, R.id.cg_sports, R.id.cg_money, R.id.cg_technology};

    /**
     * Returns the first chip in GROUPS order whose text equals the label, and throws
     * AssertionError when no chip has that label.
     */
    private Chip chip(String label) {
        for (int g : GROUPS) {
            ChipGroup group = (ChipGroup) host.find(g);
            for (int i = 0; i < group.getChildCount(); i++) {
                Chip c = (Chip) group.getChildAt(i);
                if (c.getText().toString().equals(label)) return c;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    private List<String> checkedChips() {
        List<String> out = new ArrayList<>();
        for (int g : GROUPS) {
            ChipGroup group = (ChipGroup) host.find(g);
            for (int i = 0; i < group.getChildCount(); i++) {
                Chip c = (Chip) group.getChildAt(i);
                if (c.isChecked()) out.add(c.getText().toString());
            }
        }
        return out;
    }

    /** One request to the server as the user's other device would send it; the reply as text. */
    private String call(String method, String path, String userId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + host.server.token(userId));
        // A POST opens and closes the output stream, so it is sent with an empty body. Other
        // methods send none.
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        // The connection is disconnected even if reading the reply throws.
        try {
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
