/*
 * Covers the text-post editor reached from the add menu. A published post must reach the server
 * tagged with the author's interests and visible to everyone. It must then show in the author's
 * profile and in another account's feed after logging in as that account. An empty post must be
 * refused on the device.
 */
package app.quabelia.syn.ui.uxadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

public class AddPostActivityTest extends CreateDevice {

    @Test
    public void textPostShowsInProfileAndInAnotherUsersFeed() {
        String ann = account("ann", "Music", "Travel");
        account("bob");
        startAs(ann);
        // Menu item 2 opens AddGoLiveActivity, and sp_post there opens the text editor.
        menu(2, AddGoLiveActivity.class);
        host.click(R.id.sp_post);
        AddPostActivity screen = host.waitForActivity(AddPostActivity.class, 3000);
        host.type(R.id.posting, "Hello from the lake");
        host.click(R.id.publishBtn);

        // The editor closes itself after a successful upload, and only then is the toast checked.
        assertTrue(host.waitFor(screen::isDestroyed, 5000));
        assertEquals("Uploaded", host.latestToast());
        JsonArray posts = postsOf(ann);
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        assertEquals("text", post.get("type").getAsString());
        assertEquals("Hello from the lake", post.get("posting").getAsString());
        // The tags are the interests given at registration, in the same order.
        assertEquals("[\"Music\",\"Travel\"]", post.get("tags").toString());
        assertEquals("everyone", post.get("visibility").getAsString());

        menu(3, ProfileActivity.class);
        assertTrue(host.waitFor(() -> host.texts().contains("Hello from the lake"), 5000));

        host.click(R.id.log_out);
        host.waitForActivity(LoginActivity.class, 5000);
        host.type(R.id.et_email, "bob@example.com");
        // CreateDevice.account sets the password to "secret-" plus the name, so this signs in as
        // the second account.
        host.type(R.id.et_password, "secret-bob");
        host.click(R.id.btn_sign_in);
        host.waitForActivity(HomeActivity.class, 10000);
        assertTrue(host.describe(), host.waitFor(() -> host.texts().contains("Hello from the lake"), 8000));
    }

    @Test
    public void emptyPostIsRefused() {
        String ann = account("ann");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);
        host.click(R.id.sp_post);
        host.waitForActivity(AddPostActivity.class, 3000);

        host.click(R.id.publishBtn);

        assertEquals("Nothing to post?", host.latestToast());
        assertTrue(host.current() instanceof AddPostActivity);
        // The refusal happens before any upload, so the server holds no post.
        assertEquals(0, postsOf(ann).size());
    }
}
