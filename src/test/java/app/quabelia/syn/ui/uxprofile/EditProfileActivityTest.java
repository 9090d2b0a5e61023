/*
 * Tests the profile editor, reached from the profile screen through its edit button. One test
 * saves new names and places, then checks the server record, the user cached in `SynApp` and the
 * reopened profile. The other checks that an empty first name and a username held by another user
 * are both refused, and that the server record stays unchanged.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class EditProfileActivityTest extends Device {

    private Seed seed;

    /**
     * Menu item 3 is the profile; the editor can only be opened from there.
     */
    private void openEditor(String user) {
        seed.signIn(user);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        host.click(R.id.edit_profile_button);
        host.waitForActivity(EditProfileActivity.class, 5000);
    }

    /**
     * Reads the user's record through the secured route, signed in as that same user.
     */
    private JsonObject serverUser(String id) {
        return Seed.data(seed.secure("GET", id, "get/" + id)).getAsJsonObject();
    }

    @Test
    public void changesAreSavedOnTheServerAndInTheCachedUserAndShowOnTheProfile() {
        seed = new Seed(host);
        String ann = seed.user("ann");
        openEditor(ann);
        // The seeded first name is "Ann", and it is filled into the editor.
        assertTrue(host.texts().contains("Ann"));

        host.type(R.id.firstName, "Anna");
        host.type(R.id.userName, "anna");
        host.type(R.id.city, "Oslo");
        host.type(R.id.country, "Norway");
        host.click(R.id.saveBtn);
        assertEquals("Profile updated", host.latestToast());

        JsonObject saved = serverUser(ann);
        assertEquals("Anna", saved.get("firstName").getAsString());
        assertEquals("anna", saved.get("username").getAsString());
        assertEquals("Oslo", saved.get("city").getAsString());
        assertEquals("Norway", saved.get("country").getAsString());
        // The cached user is updated as well, so screens that read it need no reload.
        assertEquals("Oslo", SynApp.getUser_2().getCity());

        // The profile takes the names when it opens again.
        host.menu(0);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        assertEquals("Anna Lee", ((TextView) host.find(R.id.tvFullName)).getText().toString());
        assertEquals("anna", ((TextView) host.find(R.id.profile_username)).getText().toString());
    }

    @Test
    public void aTakenUsernameOrNoFirstNameIsRefused() {
        seed = new Seed(host);
        String ann = seed.user("ann");
        seed.user("bob");
        openEditor(ann);

        // An empty first name is refused in the app, with a toast.
        host.type(R.id.firstName, "");
        host.click(R.id.saveBtn);
        assertEquals("First name and username are required", host.latestToast());

        host.type(R.id.firstName, "Anna");
        // "bob" is already the username of the second seeded user.
        host.type(R.id.userName, "bob");
        host.click(R.id.saveBtn);
        assertEquals("Profile not updated, the username may be taken", host.latestToast());
        // On refusal the editor stays open.
        assertTrue(host.current() instanceof EditProfileActivity);
        // Neither attempt saved anything: even the first name "Anna" from the second attempt is
        // not stored.
        assertEquals("ann", serverUser(ann).get("username").getAsString());
        assertEquals("Ann", serverUser(ann).get("firstName").getAsString());
    }
}
