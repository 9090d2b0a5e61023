/*
 * Drives the share sheet of the home feed as one user and checks, by reading the server back, what
 * each action leaves behind: a repost, chat messages to people picked from a list or found by
 * search, a report, and a repost refused by the owner's settings. Each test first registers users
 * and one post by Bob through the inherited SocialDevice helpers, and only then starts the app as
 * Ann. This way the feed already holds the post whose sheet is opened. Where the result should
 * also be visible, the test then follows it onto another screen: the profile's reposts tab, a
 * conversation, or a single post opened from a chat.
 */
package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SocialDevice;
import app.quabelia.syn.ui.uxnotifications.ConversationActivity;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;
import app.quabelia.syn.ui.uxprofile.ProfilePagerAdapter;

public class ShareSheetTest extends SocialDevice {

    /**
     * Opens the sheet for the post on screen by clicking panelToggle and then sp_share, in that
     * order. Bob's post is the only post registered in each test, so it is the one shared.
     */
    private void openShareSheet() {
        host.click(R.id.panelToggle);
        host.click(R.id.sp_share);
    }

    @Test
    public void repostShowsAmongMyReposts() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String postId = post(bob, "Hello from Bob");
        startAs(ann);

        openShareSheet();
        // In this sheet, a click on the title view is what reposts. Success shows only as the
        // "success" toast, so the test checks the server right after.
        host.click(R.id.title);
        assertEquals("success", host.latestToast());

        // Ann's id appears twice in this path, both as the owner of the reposts and as the reader.
        // Exactly one repost must come back, and its originalID must equal Bob's post id.
        JsonArray reposts = read("getmicro/v1/reposts/getbyuserid/" + ann + "/18/0/" + ann, null).getAsJsonArray();
        assertEquals(1, reposts.size());
        assertEquals(postId, reposts.get(0).getAsJsonObject().get("originalID").getAsString());

        // The profile opened from menu item 3 shows reposts on tab 1. settle() lets that page load
        // before its fragment's length is read.
        host.menu(3);
        assertNotNull(host.waitForActivity(ProfileActivity.class, 5000));
        ((TabLayout) host.find(R.id.tabLayOut)).getTabAt(1).select();
        host.settle();
        ProfilePagerAdapter pages = (ProfilePagerAdapter) ((ViewPager2) host.find(R.id.viewPager)).getAdapter();
        assertEquals(1, pages.getRepostsFragment().getLength());
        assertTrue(host.texts().contains("Hello from Bob"));
    }

    @Test
    public void sendPutsThePostIntoEachSelectedChat() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String carl = register("carl");
        String dana = register("dana");
        String postId = post(bob, "Hello from Bob");
        // Carl and Dana each get a chat with Ann in advance. The returned chat ids are used later
        // to read each chat's messages.
        String carlChat = chat(carl, ann);
        String danaChat = chat(dana, ann);
        startAs(ann);

        openShareSheet();
        // Both rows are selected before the single Send click, so one send must reach two chats.
        tap(row(R.id.share_user_name, "carl"));
        tap(row(R.id.share_user_name, "dana"));
        host.click(R.id.titleSend);
        assertEquals("Sent", host.latestToast());

        // Each pair holds a chat id and the user who must be that message's receiver. A share is
        // stored as type "content" with the text postId + "/Shared a post".
        for (String[] chat : new String[][]{{carlChat, carl}, {danaChat, dana}}) {
            JsonArray messages = read("messages/v2/get/" + chat[0] + "/100/0", null).getAsJsonArray();
            assertEquals(1, messages.size());
            JsonObject message = messages.get(0).getAsJsonObject();
            assertEquals("content", message.get("type").getAsString());
            assertEquals(postId + "/Shared a post", message.get("message").getAsString());
            assertEquals(chat[1], message.get("receiver").getAsString());
        }

        // Menu item 1 leads to the chat list. Opening Dana's conversation must show the shared
        // message as "Shared a post".
        host.menu(1);
        tap(withText(R.id.user, "dana"));
        assertNotNull(host.waitForActivity(ConversationActivity.class, 5000));
        assertTrue(host.describe(), host.texts().contains("Shared a post"));
    }

    @Test
    public void sendToPeopleFoundBySearchStartsTheirChats() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String dana = register("dana");
        String dave = register("dave");
        String postId = post(bob, "Hello from Bob");
        startAs(ann);

        openShareSheet();
        // The query "da" matches both dana and dave, while bob and ann do not match. None of these
        // users has a chat with Ann beforehand.
        search(R.id.searchPeopleToMessage, "da");
        tap(row(R.id.share_user_name, "dana"));
        tap(row(R.id.share_user_name, "dave"));
        host.click(R.id.titleSend);

        // Each chat gets the post once, addressed to the person it is with.
        for (String person : new String[]{dana, dave}) {
            // Each person's first chat must be the one Send created, with Ann as the other user in
            // it.
            JsonObject chat = read("messages/v2/getChats/" + person + "/100/0", null).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(ann, chat.getAsJsonObject("user").get("userid").getAsString());
            JsonArray messages = read("messages/v2/get/" + chat.getAsJsonObject("chat").get("_id").getAsString() + "/100/0", null).getAsJsonArray();
            assertEquals(1, messages.size());
            assertEquals(postId + "/Shared a post", messages.get(0).getAsJsonObject().get("message").getAsString());
            assertEquals(person, messages.get(0).getAsJsonObject().get("receiver").getAsString());
        }
    }

    @Test
    public void aTurnedSheetClosesWithoutACrash() throws Exception {
        String ann = register("ann");
        post(register("bob"), "Hello from Bob");
        startAs(ann);

        openShareSheet();
        // Rotating while the sheet is open must leave HomeActivity in front with no
        // ShareBottomSheetFragment among its fragments, so the sheet does not survive the turn.
        host.rotate();
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(((HomeActivity) host.current()).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ShareBottomSheetFragment));
    }

    @Test
    public void reportSendsThePostToModeration() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String postId = post(bob, "Hello from Bob");
        startAs(ann);

        openShareSheet();
        // Reporting shows the same "Sent" toast as a share, and it also leaves a chat on Ann's
        // side.
        host.click(R.id.reportButton);
        assertEquals("Sent", host.latestToast());

        JsonObject chat = read("messages/v2/getChats/" + ann + "/100/0", null).getAsJsonArray().get(0).getAsJsonObject();
        // The other side of Ann's first chat must be this fixed user id. The message in it has the
        // same content form as a share.
        assertEquals("67da97e1e30119e4a41d294e", chat.getAsJsonObject("user").get("userid").getAsString());
        JsonObject message = read("messages/v2/get/" + chat.getAsJsonObject("chat").get("_id").getAsString() + "/100/0", null)
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("content", message.get("type").getAsString());
        assertEquals(postId + "/Shared a post", message.get("message").getAsString());
    }

    @Test
    public void repostFromASinglePostOpenedFromAChat() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String carl = register("carl");
        String postId = post(bob, "Hello from Bob");
        String chat = chat(ann, carl);
        // The path gives the chat, then Carl as sender and Ann as receiver. The message here is
        // the bare post id, but the conversation still shows it as "Shared a post".
        call("POST", "messages/v2/newMessage/" + chat + "/" + carl + "/" + ann, "{\"type\":\"content\",\"message\":\"" + postId + "\"}", null);
        startAs(ann);

        host.menu(1);
        tap(withText(R.id.user, "carl"));
        // The tap goes to the parent of the matched text view, and that parent is what opens the
        // post in MyPostActivity.
        tap((View) withText(R.id.theirMessage, "Shared a post").getParent());
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 5000));
        host.click(R.id.sp_shareMP);

        JsonArray reposts = read("getmicro/v1/reposts/getbyuserid/" + ann + "/18/0/" + ann, null).getAsJsonArray();
        assertEquals(1, reposts.size());
        assertEquals(postId, reposts.get(0).getAsJsonObject().get("originalID").getAsString());
    }

    @Test
    public void repostIsRefusedWhenTheOwnerRejectsReposts() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        post(bob, "Hello from Bob");
        // Bob changes his own settings with his own token. The test relies on these values making
        // the server refuse reposts of his content.
        call("PUT", "sec/usermicro/v2/updatesettings/" + bob + "/Everyone/Everyone/true/true/true/false/Approve/Reject/0.0", null, bob);
        startAs(ann);

        openShareSheet();
        host.click(R.id.title);

        // The click must show no toast at all and create no repost for Ann.
        assertEquals(null, host.latestToast());
        assertEquals(0, read("getmicro/v1/reposts/getbyuserid/" + ann + "/18/0/" + ann, null).getAsJsonArray().size());
    }
}
