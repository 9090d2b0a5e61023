/*
 * Checks how notifications reach Ann: the badge count in SynApp.NOTIFICATION_COUNT, the Activity
 * page of the messages screen, taps on its rows, and push taps that relaunch the app with extras.
 * Bob's likes, comments, repost requests and messages, and Carl's follows, are made on the server
 * before the app starts. Each test then checks which screen a tap leads to. unread() reads the
 * server's unread list, so the tests can tell which steps mark notifications read: tapping one
 * marks that one, and going back to the Messages page marks them all.
 */
package app.quabelia.syn.ui.uxnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.uxhome.CommentBottomSheetFragment;
import app.quabelia.syn.ui.uxhome.LikesBottomSheetFragment;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;
import app.quabelia.syn.ui.uxwallet.uxWallet;
import host.Device;

public class NotificationsTest extends Device {

    /**
     * These are set by annWithPost, or directly in the load-more test. bobLikes, bobComments and
     * unread build their paths from them.
     */
    private String ann, bob;

    /** Ann and her text post "Sunny day"; returns the post's id. */
    private String annWithPost() {
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret1", "bob", "Bob", "Ray");
        // The returned post id is what likes, comments and pushes below refer to. "Sunny day" is
        // the text the opened post must show.
        return Steps.data(Steps.phone(host, "POST", "uploadmicro/v1/postText/" + ann + "/True/False/0/False/fun/everyone",
                "{\"title\":\"title\",\"description\":\"Description\",\"posting\":\"Sunny day\"}"));
    }

    private void bobLikes(String post) {
        Steps.phone(host, "POST", "uploadmicro/v1/like/" + bob + "/" + post, "");
    }

    private void bobComments(String post, String text) {
        // The comment is addressed to Ann as the post's owner, which is what makes it a
        // notification for her.
        Steps.phone(host, "POST", "uploadmicro/v1/addComment/" + bob + "/" + post + "/false/" + ann + "/" + post,
                "{\"comment\":\"" + text + "\"}");
    }

    /** From the menu: the Messages screen, then a swipe to its Activity page. */
    private RecyclerView openActivityPage() {
        // The Activity list is page 1 of the ViewPager2. The title check makes sure the swipe
        // landed before the activity's newNotificationsRV field is returned.
        host.menu(Steps.MESSAGES);
        ((ViewPager2) host.find(R.id.viewPager)).setCurrentItem(1);
        host.settle();
        assertEquals("Activity", ((TextView) host.find(R.id.titleTextView)).getText().toString());
        return ((uxNotificationsActivity) host.current()).newNotificationsRV;
    }

    /** The row of the notification with that text. */
    private View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are searched, so a notification that is not on
        // screen fails with the screen's description.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.notificationFrom)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no notification " + text + " on " + host.describe());
    }

    /** LoadingActivity started the way Android starts it when a push notification is tapped. */
    private void tapPush(String body, String contentId) {
        // A launcher intent carrying the extras of a push. The body decides where the app goes,
        // and contentid names the post when there is one.
        Intent push = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("google.message_id", "0:1700000000000000%0").putExtra("title", "Syn")
                .putExtra("body", body).putExtra("contentid", contentId);
        host.launch(push);
    }

    /** The texts of Ann's unread notifications on the server. */
    private List<String> unread() {
        // Each unread notification is reduced to its message text, in the order the server returns
        // them.
        String reply = Steps.phone(host, "GET", "getmicro/v1/getUnreadNotif/" + ann, null);
        List<String> out = new ArrayList<>();
        JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data")
                .forEach(n -> out.add(n.getAsJsonObject().get("message").getAsString()));
        return out;
    }

    private boolean sheetShown(Class<? extends Fragment> type) {
        // Looks among the fragments of the activity now in front. That activity must be a
        // FragmentActivity, or the cast fails.
        List<Fragment> fragments = ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments();
        return fragments.stream().anyMatch(type::isInstance);
    }

    @Test
    public void likeAndCommentShowAsNotificationsAndOpenThePost() {
        String post = annWithPost();
        bobLikes(post);
        bobComments(post, "Nice");
        Steps.startAs(host, ann);
        // One like and one comment make the badge 2.
        assertTrue(host.waitFor(() -> SynApp.NOTIFICATION_COUNT == 2, 5000));

        RecyclerView list = openActivityPage();
        List<String> texts = host.texts();
        // The comment, made after the like, must be listed above it.
        int comment = texts.indexOf("bob commented on your post"), like = texts.indexOf("bob liked your post");
        assertTrue(host.describe(), comment >= 0 && like > comment);
        // Opening the screen on Messages and viewing Activity leaves them unread.
        assertEquals(2, unread().size());

        // Clicking the body of the comment row must open Ann's post.
        row(list, "bob commented on your post").findViewById(R.id.notificationBody).performClick();
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 5000));
        assertTrue(host.describe(), Steps.shows(host, "Sunny day"));
    }

    @Test
    public void notificationsAboutAUserOpenTheirProfile() {
        String post = annWithPost();
        String carl = host.server.register("carl@example.com", "secret1", "carl", "Carl", "Moss");
        // Carl's follow, Bob's repost request and Bob's message "Hi" make three notifications for
        // Ann.
        host.server.follow(carl, ann);
        Steps.phone(host, "POST", "uploadmicro/v1/repostRequest", "{\"repostRequest\":\"" + bob + "\",\"contentid\":\"" + post
                + "\",\"requestTo\":\"" + ann + "\"}");
        String chat = Steps.data(Steps.phone(host, "POST", "messages/v2/newChat/" + ann + "," + bob, ""));
        Steps.phone(host, "POST", "messages/v2/newMessage/" + chat + "/" + bob + "/" + ann + "/Hi/anything", "");
        Steps.startAs(host, ann);
        // The badge leaves out follows.
        assertTrue(host.waitFor(() -> SynApp.NOTIFICATION_COUNT == 2, 5000));

        RecyclerView list = openActivityPage();
        assertTrue(host.describe(), Steps.shows(host, "bob reposted your post"));
        assertTrue(host.describe(), Steps.shows(host, "bob sent you a message"));
        // On a follow row, the picture is the part that opens the follower's profile.
        row(list, "carl started following you").findViewById(R.id.notificationPic).performClick();
        assertNotNull(host.describe(), host.waitForActivity(OthersProfileActivity.class, 5000));
        assertEquals("carl", ((TextView) host.find(R.id.profile_username)).getText().toString());
    }

    @Test
    public void followNotificationRowOpensNothing() {
        annWithPost();
        String carl = host.server.register("carl@example.com", "secret1", "carl", "Carl", "Moss");
        host.server.follow(carl, ann);
        Steps.startAs(host, ann);

        RecyclerView list = openActivityPage();
        // The body of the same kind of row must leave the screen where it is.
        row(list, "carl started following you").findViewById(R.id.notificationBody).performClick();
        host.settle();
        assertTrue(host.describe(), host.current() instanceof uxNotificationsActivity);
    }

    @Test
    public void activityListLoadsMoreAtItsEnd() {
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret1", "bob", "Bob", "Ray");
        String chat = Steps.data(Steps.phone(host, "POST", "messages/v2/newChat/" + ann + "," + bob, ""));
        // Twelve messages from Bob make twelve Activity entries for Ann.
        for (int i = 1; i <= 12; i++) {
            Steps.phone(host, "POST", "messages/v2/newMessage/" + chat + "/" + bob + "/" + ann + "/Hi+" + i + "/anything", "");
        }
        Steps.startAs(host, ann);
        // The first visit ends by swiping back to page 0 and waiting for the badge to reach 0
        // before leaving for Home.
        openActivityPage();
        ((ViewPager2) host.find(R.id.viewPager)).setCurrentItem(0);
        assertTrue(host.waitFor(() -> SynApp.NOTIFICATION_COUNT == 0, 5000));
        host.menu(Steps.HOME);

        RecyclerView list = openActivityPage();
        // The reopened list holds 10 entries. Scrolling to the tenth (index 9) must load the
        // remaining 2, bringing the total to 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));
    }

    @Test
    public void tappedPushAboutACommentOpensThePostWithItsComments() {
        String post = annWithPost();
        bobComments(post, "Nice");
        // A stored token makes the relaunched app start as Ann without a login screen.
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(ann)).commit();

        // A comment push that carries the post id must open the post with its comment sheet
        // already up, showing both the post and the comment "Nice".
        tapPush("bob commented on your post", post);
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 8000));
        assertTrue(host.describe(), host.waitFor(() -> sheetShown(CommentBottomSheetFragment.class), 5000));
        assertTrue(host.describe(), Steps.shows(host, "Sunny day"));
        assertTrue(host.describe(), Steps.shows(host, "Nice"));
    }

    @Test
    public void tappedPushRoutesByItsBody() {
        String post = annWithPost();
        bobLikes(post);
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(ann)).commit();

        // Each push is checked in turn. A message goes to the Messages page and a sYn amount goes
        // to the wallet. A like with a known post opens the likes sheet. A like with an unknown
        // post id, and a follow, land on the Activity page.
        tapPush("bob sent you a message", "");
        assertNotNull(host.describe(), host.waitForActivity(uxNotificationsActivity.class, 8000));
        assertEquals("Messages", ((TextView) host.find(R.id.titleTextView)).getText().toString());

        tapPush("Today you got 12 sYn", "");
        assertNotNull(host.describe(), host.waitForActivity(uxWallet.class, 8000));

        tapPush("bob liked your post", post);
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 8000));
        assertTrue(host.describe(), host.waitFor(() -> sheetShown(LikesBottomSheetFragment.class), 5000));

        tapPush("bob liked your post", "deleted-post");
        assertNotNull(host.describe(), host.waitForActivity(uxNotificationsActivity.class, 8000));
        assertEquals("Activity", ((TextView) host.find(R.id.titleTextView)).getText().toString());

        tapPush("bob started following you", "");
        assertNotNull(host.describe(), host.waitForActivity(uxNotificationsActivity.class, 8000));
        assertEquals("Activity", ((TextView) host.find(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void tappedNotificationIsMarkedReadAndTheMessagesPageMarksAll() {
        String post = annWithPost();
        bobLikes(post);
        bobComments(post, "Nice");
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(ann)).commit();
        // A comment push without a post id lands on the notifications screen, where the like row
        // can be found.
        tapPush("bob commented on your post", "");
        assertNotNull(host.describe(), host.waitForActivity(uxNotificationsActivity.class, 8000));
        RecyclerView list = ((uxNotificationsActivity) host.current()).newNotificationsRV;
        assertTrue(host.describe(), Steps.shows(host, "bob liked your post"));

        // Opening the post from the like row must leave only the comment unread on the server.
        row(list, "bob liked your post").findViewById(R.id.notificationBody).performClick();
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 5000));
        assertTrue(host.waitFor(() -> unread().equals(List.of("bob commented on your post")), 5000));

        host.back();
        ((ViewPager2) host.find(R.id.viewPager)).setCurrentItem(0);
        assertTrue(host.waitFor(() -> unread().isEmpty() && SynApp.NOTIFICATION_COUNT == 0, 5000));
    }
}
