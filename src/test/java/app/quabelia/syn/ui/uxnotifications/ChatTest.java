/*
 * Covers the chat screens: choosing whom to message, sending, editing and deleting in both
 * directions, picking up new messages, refusing empty text, and sending sYn tokens behind a
 * biometric prompt. The other user's side of each exchange is set up straight on the server with
 * Steps.phone requests, and Steps.data gives the chat or post id used in later paths. host drives
 * the app as one user. Steps.switchTo logs in as the other user so the same screens can be checked
 * from that side. Balances and message counts are read back from the server after the UI acts.
 */
package app.quabelia.syn.ui.uxnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import host.Device;

public class ChatTest extends Device {

    /**
     * These stay null until annAndBob runs. chatFromBob, bobSays and the server reads build their
     * paths from them, so every test calls annAndBob first.
     */
    private String ann, bob;

    private void annAndBob() {
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret1", "bob", "Bob", "Ray");
    }

    /** A chat between Ann and Bob that Bob's phone starts, with his first message when one is given. */
    private String chatFromBob(String firstMessage) {
        // The new chat names both users joined by a comma. The result of Steps.data is the chat id
        // used in all later message paths.
        String chat = Steps.data(Steps.phone(host, "POST", "messages/v2/newChat/" + ann + "," + bob, ""));
        if (firstMessage != null) bobSays(chat, firstMessage);
        return chat;
    }

    /**
     * The text goes into the path URL-encoded, so "Are you there?" is sent as "Are+you+there%3F".
     */
    private void bobSays(String chat, String text) {
        Steps.phone(host, "POST", "messages/v2/newMessage/" + chat + "/" + bob + "/" + ann + "/"
                + URLEncoder.encode(text, StandardCharsets.UTF_8) + "/anything", "");
    }

    /**
     * Counts the entries in the reply's data.data array. The empty-text and failed-transfer tests
     * use this count to prove that nothing reached the server.
     */
    private int messagesOnServer(String chat) {
        String reply = Steps.phone(host, "GET", "messages/v2/get/" + chat + "/100/0", null);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("data").size();
    }

    /**
     * The same typing and button click also apply an edit once editComment has been chosen, as the
     * edit step later shows.
     */
    private void send(String text) {
        host.type(R.id.etNewMessage, text);
        host.click(R.id.sendNewMessage);
    }

    /** Sends tokens from the open chat and lays a finger on the sensor when the biometric prompt shows. */
    private void sendTokens(String amount) {
        host.type(R.id.etNewMessage, amount);
        host.click(R.id.sendSynMessage);
        assertTrue(host.describe(), host.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5000));
        host.authenticate();
    }

    @Test
    public void newChatStartsFromTheUsersOneFollowsOrIsFollowedBy() {
        // Ann follows Bob and Carl follows Ann. Dan is unrelated, so the start-chat list must show
        // bob and carl but not dan.
        annAndBob();
        String carl = host.server.register("carl@example.com", "secret1", "carl", "Carl", "Moss");
        host.server.register("dan@example.com", "secret1", "dan", "Dan", "Ode");
        host.server.follow(ann, bob);
        host.server.follow(carl, ann);
        Steps.startAs(host, ann);
        host.menu(Steps.MESSAGES);

        host.click(R.id.newConversation);
        assertTrue(host.current() instanceof StartChatActivity);
        assertTrue(host.describe(), Steps.shows(host, "bob"));
        assertTrue(host.describe(), Steps.shows(host, "carl"));
        assertFalse(host.texts().contains("dan"));

        ((SearchView) host.find(R.id.search_users)).setQuery("ca", false);
        assertTrue(host.describe(), host.waitFor(() -> !host.texts().contains("bob"), 5000));

        // With the list filtered down to carl, the conversation that opens must be with carl.
        host.click(R.id.btnSendSyn);
        assertNotNull(host.describe(), host.waitForActivity(ConversationActivity.class, 5000));
        assertEquals("carl", ((TextView) host.find(R.id.userName)).getText().toString());

        // Going back must show carl in the chat list, which proves that the chat was created.
        host.back();
        assertTrue(host.describe(), host.current() instanceof uxNotificationsActivity);
        assertTrue(host.describe(), Steps.shows(host, "carl"));
    }

    @Test
    public void messagesGoBothWaysAndEditsAndDeletesShowToBoth() {
        annAndBob();
        host.server.follow(ann, bob);
        Steps.startAs(host, ann);
        host.menu(Steps.MESSAGES);
        host.click(R.id.newConversation);
        host.click(R.id.btnSendSyn);
        send("Hello Bob");
        assertTrue(host.describe(), Steps.shows(host, "Hello Bob"));
        host.back();

        // Bob logs in with his credentials and must find Ann's chat, her message and that message
        // as the last one in the list.
        Steps.switchTo(host, "bob@example.com", "secret1");
        host.menu(Steps.MESSAGES);
        assertTrue(host.describe(), Steps.shows(host, "ann"));
        assertTrue(host.describe(), Steps.shows(host, "Hello Bob"));
        host.click(R.id.lastMessage);
        assertTrue(host.describe(), Steps.shows(host, "Hello Bob"));
        send("Hi Ann");
        send("oops");
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann") && Steps.shows(host, "oops"));
        // A long tap on a message offers edit and delete. The edit replaces "Hi Ann" with the new
        // text, and the delete removes "oops".
        host.longTapText("Hi Ann");
        host.click(R.id.editComment);
        send("Hi Ann, how are you?");
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann, how are you?"));
        host.longTapText("oops");
        host.click(R.id.deleteComment);
        assertTrue(host.describe(), host.waitFor(() -> !host.texts().contains("oops"), 5000));
        host.back();

        Steps.switchTo(host, "ann@example.com", "secret1");
        host.menu(Steps.MESSAGES);
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann, how are you?"));
        host.click(R.id.lastMessage);
        assertTrue(host.describe(), Steps.shows(host, "Hello Bob"));
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann, how are you?"));
        // texts() is a list of whole strings, so contains("Hi Ann") fails on "Hi Ann, how are
        // you?". The old text must be gone as a whole entry.
        assertFalse(host.describe(), host.texts().contains("Hi Ann"));
        assertFalse(host.describe(), host.texts().contains("oops"));
    }

    @Test
    public void openChatAndChatListPickUpTheOtherUsersNewMessages() {
        annAndBob();
        String chat = chatFromBob("Hi Ann");
        Steps.startAs(host, ann);
        host.menu(Steps.MESSAGES);
        assertTrue(host.describe(), Steps.shows(host, "bob"));
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann"));
        // A message this fresh must show its time as "moments ago".
        assertEquals("moments ago", ((TextView) host.find(R.id.since)).getText().toString());

        host.click(R.id.lastMessage);
        assertTrue(host.describe(), Steps.shows(host, "Hi Ann"));
        // Bob writes while Ann's chat is open. Moving the clock forward 5 seconds must be enough
        // for the screen to show the new message.
        bobSays(chat, "Are you there?");
        host.advance(Duration.ofSeconds(5));
        assertTrue(host.describe(), Steps.shows(host, "Are you there?"));

        // Back in the list, the chat's last message must now be the new one, and the older "Hi
        // Ann" must no longer appear.
        host.back();
        assertTrue(host.describe(), Steps.shows(host, "Are you there?"));
        assertFalse(host.describe(), host.texts().contains("Hi Ann"));
    }

    @Test
    public void emptyMessageIsNotSent() {
        annAndBob();
        String chat = chatFromBob("Hi Ann");
        Steps.startAs(host, ann);
        host.menu(Steps.MESSAGES);
        host.click(R.id.lastMessage);

        // Both the empty text and the text of spaces only must be dropped. After 5 seconds the
        // list still holds the single message Bob sent, and so does the server.
        send("");
        send("   ");
        host.advance(Duration.ofSeconds(5));
        assertEquals(1, ((RecyclerView) host.find(R.id.rvMessages)).getAdapter().getItemCount());
        assertEquals(1, messagesOnServer(chat));
    }

    @Test
    public void tokensSentInAChatMoveBothBalances() {
        annAndBob();
        // Bob starts with 20 sYn and a chat with no messages. Clicking the user row opens that
        // chat.
        host.server.credit(bob, 20);
        chatFromBob(null);
        Steps.startAs(host, bob);
        host.menu(Steps.MESSAGES);
        host.click(R.id.user);

        // Sending 12.5 from 20 must leave Bob with 7.5 and Ann with 12.5. A message describing the
        // transfer must show in the chat.
        sendTokens("12.5");
        assertTrue(host.describe(), Steps.toasts(host, "Transaction Executed"));
        assertTrue(host.describe(), Steps.shows(host, "bob sent 12.5 sYn to ann via messenger"));
        assertEquals(7.5f, host.server.balance(bob), 0.001f);
        assertEquals(12.5f, host.server.balance(ann), 0.001f);
    }

    @Test
    public void tokenAmountsTheCodeRefusesMoveNothing() {
        annAndBob();
        host.server.credit(bob, 20);
        String chat = chatFromBob(null);
        Steps.startAs(host, bob);
        host.menu(Steps.MESSAGES);
        host.click(R.id.user);

        // 25 exceeds the balance of 20, and "lots" is not a number. Both are refused with toasts
        // before any prompt, and Bob keeps his 20.
        host.type(R.id.etNewMessage, "25");
        host.click(R.id.sendSynMessage);
        assertTrue(host.describe(), Steps.toasts(host, "Transfer amount exceeds balance"));
        host.type(R.id.etNewMessage, "lots");
        host.click(R.id.sendSynMessage);
        assertTrue(host.describe(), Steps.toasts(host, "Amount is not a number"));
        assertEquals(20f, host.server.balance(bob), 0.001f);

        // The screen checks the balance it loaded at the start; the wallet service refuses what that no longer covers.
        sendTokens("15");
        // The first 15 leaves 5. The second 15 still passes the screen's check against 20, but the
        // server answers "Transaction Failed". Balances end at 5 for Bob and 15 for Ann, and the
        // chat holds only the one message from the transfer that went through.
        assertTrue(host.describe(), Steps.toasts(host, "Transaction Executed"));
        sendTokens("15");
        assertTrue(host.describe(), Steps.toasts(host, "Transaction Failed"));
        assertEquals(5f, host.server.balance(bob), 0.001f);
        assertEquals(15f, host.server.balance(ann), 0.001f);
        assertEquals(1, messagesOnServer(chat));
    }

    @Test
    public void sharedPostInAChatOpensThePost() {
        annAndBob();
        // Ann posts text, and a chat where Ann sends Bob a content message carrying the post id is
        // made on the server. When Bob opens it, it must read "Shared a post", and tapping it must
        // open the post itself.
        String post = Steps.data(Steps.phone(host, "POST", "uploadmicro/v1/postText/" + ann + "/True/False/0/False/fun/everyone",
                "{\"title\":\"title\",\"description\":\"Description\",\"posting\":\"Sunny day\"}"));
        String chat = Steps.data(Steps.phone(host, "POST", "messages/v2/newChat/" + bob + "," + ann, ""));
        Steps.phone(host, "POST", "messages/v2/newMessage/" + chat + "/" + ann + "/" + bob,
                "{\"type\":\"content\",\"message\":\"" + post + "\"}");
        Steps.startAs(host, bob);
        host.menu(Steps.MESSAGES);
        host.click(R.id.user);
        assertTrue(host.describe(), Steps.shows(host, "Shared a post"));

        host.click(R.id.theirMessageContainer);
        assertNotNull(host.describe(), host.waitForActivity(MyPostActivity.class, 5000));
        assertTrue(host.describe(), Steps.shows(host, "Sunny day"));
    }
}
