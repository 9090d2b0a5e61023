/*
 * Tests follow requests to a private account from both sides: the receiver accepts or declines
 * them, and the sender lists and withdraws one. Accounts, privacy and follows are seeded through
 * `Seed`, the app drives the screens, and `incoming` and `seed.follows` read the server afterwards
 * to confirm each click changed the stored state. The last test swaps the stored token after the
 * list has loaded, to check that a refused session sends the user to login.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import backend.Server;
import host.Device;

public class FollowRequestsTest extends Device {

    private Seed seed;

    /** From the home screen: profile, then the follower (or following) count. */
    private void openFollowList(int count) {
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        host.settle();
        host.click(count);
        host.waitForActivity(FollowersListActivity.class, 5000);
    }

    /** The button in the request row of that username. */
    private View rowButton(String username, int button) {
        RecyclerView list = (RecyclerView) host.find(R.id.followerRequestsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (username.equals(((TextView) row.findViewById(R.id.tvContactUserName)).getText().toString())) {
                return row.findViewById(button);
            }
        }
        throw new AssertionError("no request row for " + username + " on " + host.describe());
    }

    /**
     * Counts the adapter's items, so rows not yet on screen are counted too.
     */
    private int requestRows() {
        return ((RecyclerView) host.find(R.id.followerRequestsList)).getAdapter().getItemCount();
    }

    /**
     * Requests the user has received, at most 100 from offset 0.
     */
    private JsonArray incoming(String user) {
        return Seed.data(seed.secure("GET", user, "getFollowRequestsByUserID/" + user + "/100/0")).getAsJsonArray();
    }

    @Test
    public void aRequestToAPrivateAccountIsAcceptedAndADeclinedOneDisappears() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob"), cid = seed.user("cid");
        seed.makePrivate(ann);
        // With ann private, these follows become two pending requests, shown as "2 Follow
        // Requests".
        seed.follow(bob, ann);
        seed.follow(cid, ann);
        seed.signIn(ann);
        host.launch();
        openFollowList(R.id.tvFollowersNo);
        assertTrue(host.texts().contains("2 Follow Requests"));

        host.click(R.id.followersRequests);
        host.waitForActivity(FollowRequestActivity.class, 5000);
        host.settle();
        assertEquals(2, requestRows());
        assertTrue(host.texts().contains("Bob Lee"));
        assertTrue(host.texts().contains("Cid Lee"));

        // Settling after each click lets the request finish and the list refresh before the toast
        // is read.
        rowButton("bob", R.id.btnAccept).performClick();
        host.settle();
        assertEquals("Request Accepted", host.latestToast());
        rowButton("cid", R.id.btnReject).performClick();
        host.settle();
        assertEquals("Request Declined", host.latestToast());
        assertEquals(0, requestRows());

        // Back on the follower list, only the accepted user shows: one follower, bob, and no
        // pending requests on the server.
        host.back();
        host.waitForActivity(FollowersListActivity.class, 5000);
        host.settle();
        assertTrue(host.texts().contains("Bob Lee"));
        assertTrue(!host.texts().contains("Cid Lee"));
        JsonArray followers = seed.follows(ann).getAsJsonArray("followers");
        assertEquals(1, followers.size());
        assertEquals(bob, followers.get(0).getAsJsonObject().get("_id").getAsString());
        assertEquals(0, incoming(ann).size());
    }

    @Test
    public void aSentRequestIsListedAndTakenBack() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob");
        seed.makePrivate(ann);
        seed.text(ann, "hello from ann");
        seed.signIn(bob);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.settle();
        // The feed holds ann's seeded post; its side panel leads to the poster's profile.
        host.click(R.id.panelToggle);
        host.click(R.id.sp_posterPic);
        host.waitForActivity(OthersProfileActivity.class, 5000);
        host.settle();
        host.click(R.id.follow_button);
        // Because ann is private, the follow click adds a request rather than a follow.
        assertEquals(1, incoming(ann).size());

        // Sent requests are reached from the following count, on a different screen from the
        // received ones.
        openFollowList(R.id.tvFollowingNo);
        assertTrue(host.texts().contains("1 Follow Requests"));
        host.click(R.id.followRequests);
        host.waitForActivity(FollowerRequestActivity.class, 5000);
        host.settle();
        assertTrue(host.texts().contains("Sent Requests"));
        assertTrue(host.texts().contains("Ann Lee"));

        // On a sent request the reject button withdraws it: no request remains for ann and bob
        // follows no one.
        rowButton("ann", R.id.btnReject).performClick();
        host.settle();
        assertEquals(0, requestRows());
        assertEquals(0, incoming(ann).size());
        assertEquals(0, seed.follows(bob).getAsJsonArray("following").size());
    }

    @Test
    public void aSessionTheServerNoLongerAcceptsGoesToLogin() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob");
        seed.makePrivate(ann);
        seed.follow(bob, ann);
        seed.signIn(ann);
        host.launch();
        openFollowList(R.id.tvFollowersNo);
        host.click(R.id.followersRequests);
        host.waitForActivity(FollowRequestActivity.class, 5000);
        host.settle();

        // A token signed by another server: well formed and unexpired, but not this server's.
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", new Server(0).token(ann)).commit();
        // The token is replaced only after the request list has loaded, so it is the accept call
        // that the server refuses.
        rowButton("bob", R.id.btnAccept).performClick();

        assertNotNull(host.waitForActivity(LoginActivity.class, 5000));
        // The refused accept changed nothing: the request is still pending.
        assertEquals(1, incoming(ann).size());
    }
}
