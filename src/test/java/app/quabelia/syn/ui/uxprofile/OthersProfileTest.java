/*
 * Tests another user's profile as ann sees it after finding that user through search. Users,
 * posts, likes, settings and follows are set up through server calls before `startAs`. The tests
 * then check the posts and reposts tabs, rotation, the private notice up to an accepted request,
 * follow and unfollow, one shared chat for repeated messages, reports and blocking. Server reads
 * afterwards confirm that each click changed the stored state.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SocialDevice;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxnotifications.ConversationActivity;

public class OthersProfileTest extends SocialDevice {

    /** From the home screen: search the user by name and open their profile. */
    private void openProfile(String username) {
        host.click(R.id.search_ib);
        search(R.id.searchView, username);
        tap(row(R.id.tvContactUserName, username));
        assertNotNull(host.describe(), host.current(OthersProfileActivity.class));
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Chats of the user, at most 100 from offset 0.
     */
    private JsonArray chatsOf(String userId) throws Exception {
        return read("messages/v2/getChats/" + userId + "/100/0", null).getAsJsonArray();
    }

    @Test
    public void aTurnedProfileStillShowsTheUserAndPagesIn() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        for (int i = 1; i <= 12; i++) post(bob, "Bob post " + i);
        startAs(ann);

        openProfile("bob");
        // After rotation the profile must still show the name and load all 12 posts; the count is
        // polled because the posts load again.
        host.rotate();
        assertEquals("Bob Lee", text(R.id.tvFullName));
        OthersProfilePagerAdapter pages = (OthersProfilePagerAdapter) ((ViewPager2) host.find(R.id.viewPager)).getAdapter();
        assertTrue(host.waitFor(() -> pages.getPostsFragment().getLength() == 12, 5000));
    }

    @Test
    public void showsPostsAndRepostsLoadsMoreAndOpensAPost() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String carl = register("carl");
        String liked = null;
        // `liked` ends as the id of "Bob post 12", the last one posted, so that row shows 1 like.
        for (int i = 1; i <= 12; i++) liked = post(bob, "Bob post " + i);
        call("POST", "uploadmicro/v1/like/" + carl + "/" + liked, "", null);
        String carlsPost = post(carl, "Carl post");
        // bob reposts carl's post; the reposts tab then shows one entry, "Carl post".
        call("POST", "uploadmicro/v1/repostRequest", "{\"repostRequest\":\"" + bob + "\",\"contentid\":\"" + carlsPost + "\",\"requestTo\":\"" + carl + "\"}", null);
        startAs(ann);

        openProfile("bob");
        assertEquals("Bob Lee", text(R.id.tvFullName));
        assertEquals(View.GONE, host.find(R.id.privateAcc).getVisibility());
        OthersProfilePagerAdapter pages = (OthersProfilePagerAdapter) ((ViewPager2) host.find(R.id.viewPager)).getAdapter();
        assertEquals(12, pages.getPostsFragment().getLength());
        View newest = row(R.id.postText, "Bob post 12");
        assertEquals("1", ((TextView) newest.findViewById(R.id.spTvLikes)).getText().toString());
        ((TabLayout) host.find(R.id.tabLayOut)).getTabAt(1).select();
        host.settle();
        assertEquals(1, pages.getRepostsFragment().getLength());
        assertTrue(host.texts().contains("Carl post"));

        // Tapping the picture opens a dialog holding the larger picture, which is dismissed before
        // going on.
        host.click(R.id.profile_profilePic);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        assertNotNull(picture.findViewById(R.id.profilePictureImageView));
        picture.dismiss();
        host.settle();

        ((TabLayout) host.find(R.id.tabLayOut)).getTabAt(0).select();
        host.settle();
        tap(withText(R.id.postText, "Bob post 12"));
        assertNotNull(host.describe(), host.current(ContentScrollActivity.class));
        assertTrue(host.texts().contains("Bob post 12"));
    }

    @Test
    public void aPrivateAccountShowsTheNoticeUntilItAcceptsTheRequest() throws Exception {
        String ann = register("ann");
        String dana = register("dana");
        post(dana, "Dana post");
        // After this settings change dana's profile shows the private notice and hides her tabs
        // and posts.
        call("PUT", "sec/usermicro/v2/updatesettings/" + dana + "/Followers/Followers/true/true/true/false/Request/Approve/0.0", null, dana);
        startAs(ann);

        openProfile("dana");
        assertEquals(View.VISIBLE, host.find(R.id.privateAcc).getVisibility());
        assertEquals(View.GONE, host.find(R.id.tabLayOut).getVisibility());
        assertFalse(host.texts().contains("Dana post"));
        host.click(R.id.follow_button);
        // Following a private account leaves one pending request on dana's side.
        assertEquals(1, read("sec/usermicro/v2/getFollowRequestsByUserID/" + dana + "/100/0", dana).getAsJsonArray().size());
        host.back();
        // Reopened, the profile shows that a request was sent and hides the follow button.
        tap(row(R.id.tvContactUserName, "dana"));
        assertEquals(View.VISIBLE, host.find(R.id.requestMessage).getVisibility());
        assertEquals(View.GONE, host.find(R.id.follow_button).getVisibility());
        host.back();
        host.back();

        // dana accepts, and the app is launched again so her profile is loaded anew.
        call("POST", "sec/usermicro/v2/acceptFollowRequest/" + dana + "/" + ann, "", dana);
        host.launch();
        assertNotNull(host.waitForActivity(HomeActivity.class, 10000));
        openProfile("dana");
        assertEquals(View.GONE, host.find(R.id.privateAcc).getVisibility());
        assertEquals("Unfollow", text(R.id.follow_button));
        assertTrue(host.texts().contains("Dana post"));
    }

    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        startAs(ann);
        openProfile("bob");
        // Before following, the message button is hidden; after it is shown.
        assertEquals(View.GONE, host.find(R.id.btnMessage).getVisibility());

        host.click(R.id.follow_button);
        assertEquals("Unfollow", text(R.id.follow_button));
        assertEquals(View.VISIBLE, host.find(R.id.btnMessage).getVisibility());
        // Read as bob: ann is his only follower, and after the second click he has none.
        JsonArray followers = read("sec/usermicro/v2/getfollows/" + bob, bob).getAsJsonObject().getAsJsonArray("followers");
        assertEquals(1, followers.size());
        assertEquals(ann, followers.get(0).getAsJsonObject().get("_id").getAsString());

        host.click(R.id.follow_button);
        assertEquals("Follow", text(R.id.follow_button));
        assertEquals(0, read("sec/usermicro/v2/getfollows/" + bob, bob).getAsJsonObject().getAsJsonArray("followers").size());
    }

    @Test
    public void messageOpensTheSameChatEachTime() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        // A follow seeded on the server lets ann's view of bob show the message button.
        host.server.follow(bob, ann);
        startAs(ann);
        openProfile("bob");

        host.click(R.id.btnMessage);
        assertNotNull(host.describe(), host.current(ConversationActivity.class));
        assertTrue(host.texts().contains("bob"));
        host.back();
        // The second tap must reuse the chat: ann ends with exactly one chat, and it is with bob.
        host.click(R.id.btnMessage);
        assertNotNull(host.current(ConversationActivity.class));

        JsonArray chats = chatsOf(ann);
        assertEquals(1, chats.size());
        assertEquals(bob, chats.get(0).getAsJsonObject().getAsJsonObject("user").get("userid").getAsString());
    }

    @Test
    public void reportTellsTheModerationUser() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        startAs(ann);
        openProfile("bob");

        host.click(R.id.btnReport);

        // The toast text ends with a space and is compared exactly.
        assertEquals("Your report will be reviewed ", host.latestToast());
        JsonObject chat = chatsOf(ann).get(0).getAsJsonObject();
        // The report goes to a chat with a fixed user id, not with bob; its last message names
        // both ids.
        assertEquals("67da97e1e30119e4a41d294e", chat.getAsJsonObject("user").get("userid").getAsString());
        assertEquals("User: " + ann + ", has reported user: " + bob,
                chat.getAsJsonObject("chat").getAsJsonObject("lastmessage").get("message").getAsString());
    }

    @Test
    public void blockEndsTheFollowAndHidesTheUserFromSearch() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        // With follows both ways, blocking clears both of ann's lists, following and followers.
        host.server.follow(ann, bob);
        host.server.follow(bob, ann);
        startAs(ann);
        openProfile("bob");
        assertEquals("Unfollow", text(R.id.follow_button));

        host.click(R.id.btnBlock);

        assertEquals("Follow", text(R.id.follow_button));
        JsonObject follows = read("sec/usermicro/v2/getfollows/" + ann, ann).getAsJsonObject();
        assertEquals(0, follows.getAsJsonArray("following").size());
        assertEquals(0, follows.getAsJsonArray("followers").size());
        host.back();
        // After the block, searching for bob finds no row.
        search(R.id.searchView, "bob");
        assertEquals(null, row(R.id.tvContactUserName, "bob"));
    }
}
