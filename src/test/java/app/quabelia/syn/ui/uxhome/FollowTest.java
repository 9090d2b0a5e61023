/*
 * Covers following other users on a simulated device and checks each outcome against the server's
 * follow and request lists. Search results, profile counts and the follow button on a feed post
 * are each exercised. Accounts whose settings change how follows are handled show three outcomes:
 * a direct follow, a pending request, and a refusal. The helpers at the top find a user's action
 * button, scan user arrays by id and fetch the follow list.
 */
package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.io.IOException;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SocialDevice;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

public class FollowTest extends SocialDevice {

    /**
     * Finds the result row whose username text equals the given name and returns the action button
     * inside that row.
     */
    private Button actionOf(String username) {
        return row(R.id.tvContactUserName, username).findViewById(R.id.userAction);
    }

    /**
     * Scans the array linearly by _id. It returns true on the first match and false for an empty
     * array.
     */
    private boolean contains(JsonArray users, String id) {
        for (JsonElement u : users) if (u.getAsJsonObject().get("_id").getAsString().equals(id)) return true;
        return false;
    }

    /**
     * Reads a user's follow data and returns its following array. The same id is passed as read's
     * second argument, as in the other sec/ calls here.
     */
    private JsonArray following(String userId) throws IOException {
        return read("sec/usermicro/v2/getfollows/" + userId, userId).getAsJsonObject().getAsJsonArray("following");
    }

    @Test
    public void searchListsMatchesAndOpensTheProfile() throws Exception {
        String ann = register("ann");
        register("bob");
        startAs(ann);

        host.click(R.id.search_ib);
        assertNotNull(host.current(SearchUsersActivity.class));
        // A query with no match must leave the list empty before the real search is checked.
        search(R.id.searchView, "nobody");
        assertEquals(0, count(R.id.rvUsers));

        search(R.id.searchView, "bob");
        assertEquals(1, count(R.id.rvUsers));
        assertEquals("Bob Lee", ((TextView) row(R.id.tvContactUserName, "bob").findViewById(R.id.tvContactFullName)).getText().toString());
        assertEquals("Follow", actionOf("bob").getText().toString());

        tap(row(R.id.tvContactUserName, "bob"));
        assertNotNull(host.current(OthersProfileActivity.class));
        assertEquals("Bob Lee", ((TextView) host.find(R.id.tvFullName)).getText().toString());
        assertEquals("bob", ((TextView) host.find(R.id.profile_username)).getText().toString());
    }

    @Test
    public void followsAPublicAccountAndRequestsAPrivateOne() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String dana = register("dana");
        // With these settings, tapping follow on dana is expected to create a pending request
        // instead of a follow.
        call("PUT", "sec/usermicro/v2/updatesettings/" + dana + "/Followers/Followers/true/true/true/false/Request/Approve/0.0", null, dana);
        startAs(ann);
        host.click(R.id.search_ib);
        // This query is expected to list both bob and dana, since both rows are tapped below.
        search(R.id.searchView, "example.com");

        tap(actionOf("bob"));
        assertEquals("Unfollow", actionOf("bob").getText().toString());
        assertTrue(contains(following(ann), bob));

        tap(actionOf("dana"));
        assertEquals("Request has been made", host.latestToast());
        assertEquals("Request sent", actionOf("dana").getText().toString());
        assertFalse(actionOf("dana").isEnabled());
        // A request must not count as following. It appears only among ann's outgoing requests,
        // read here with a limit of 100 from offset 0.
        assertFalse(contains(following(ann), dana));
        assertTrue(contains(read("sec/usermicro/v2/getMyRequests/" + ann + "/100/0", ann).getAsJsonArray(), dana));

        host.back();
        host.menu(3);
        assertNotNull(host.waitForActivity(ProfileActivity.class, 5000));
        // Only bob is followed, because dana is still a request, so the profile's following count
        // reads 1.
        assertEquals("1", ((TextView) host.find(R.id.tvFollowingNo)).getText().toString());

        host.back();
        host.click(R.id.search_ib);
        search(R.id.searchView, "bob");
        assertEquals("Unfollow", actionOf("bob").getText().toString());
        // Tapping a followed account's button unfollows it, leaving the follow list empty.
        tap(actionOf("bob"));
        assertEquals("Follow", actionOf("bob").getText().toString());
        assertEquals(0, following(ann).size());
    }

    @Test
    public void anAccountThatRejectsFollowersIsNotAsked() throws Exception {
        String ann = register("ann");
        String erin = register("erin");
        // With erin's settings the follow is refused: a toast shows, the button stays Follow, and
        // the server records neither a follow nor a request.
        call("PUT", "sec/usermicro/v2/updatesettings/" + erin + "/Everyone/Everyone/true/true/true/false/Reject/Approve/0.0", null, erin);
        startAs(ann);
        host.click(R.id.search_ib);
        search(R.id.searchView, "erin");

        tap(actionOf("erin"));

        assertEquals("Erin Lee doesn't accept followers", host.latestToast());
        assertEquals("Follow", actionOf("erin").getText().toString());
        assertEquals(0, following(ann).size());
        assertEquals(0, read("sec/usermicro/v2/getMyRequests/" + ann + "/100/0", ann).getAsJsonArray().size());
    }

    @Test
    public void followFromAPostInTheFeed() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        post(bob, "Hello from Bob");
        startAs(ann);

        host.click(R.id.panelToggle);
        // The feed's follow shortcut is visible while the poster is unfollowed. After the tap it
        // is hidden and the server lists bob as followed.
        View follow = host.find(R.id.sp_followUser);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tap(follow);

        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(contains(following(ann), bob));
    }
}
