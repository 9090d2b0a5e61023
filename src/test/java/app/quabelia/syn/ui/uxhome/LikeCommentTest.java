/*
 * Tests likes, the likers list, comments, replies, edits, deletes and token tips on one post by
 * bob, viewed by ann. Each test checks the screen and then confirms the change through the post's
 * server info or the users' balances. Tips run on three screens: the home feed's comment sheet, a
 * single post opened from a push-style intent, and the scroller reached from the poster's profile.
 * The helpers read text and icon resource ids, find list rows by their visible text, and
 * URL-decode server comments for comparison.
 */
package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.quabelia.syn.R;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.models.Reply;
import app.quabelia.syn.ui.uxprofile.ContentScrollActivity;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;
import host.Device;

/** Like a post, see who liked it, comment on it and tip its poster. */
public class LikeCommentTest extends Device {

    private Posts posts;
    private String ann, bob, cat, post;

    /**
     * Every test shares bob's one text post. Ann is the viewer, and cat acts as a second liker or
     * commenter.
     */
    @Before
    public void users() {
        posts = new Posts(host);
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret1", "bob", "Bob", "Ray");
        cat = host.server.register("cat@example.com", "secret1", "cat", "Cat", "Moss");
        post = posts.text(bob, "Hello from Bob");
    }

    @Test
    public void likeTogglesOnTheServerAndALikerOpensTheirProfile() {
        // Cat's like sets the count to 1 before ann acts. Ann's tap raises it to 2 and shows the
        // filled icon at once, and the server's liked flag follows within five seconds.
        posts.like(cat, post);
        openHome();
        assertEquals("1", text(R.id.spTvLikes));

        host.click(R.id.sp_like);
        assertEquals("2", text(R.id.spTvLikes));
        assertEquals(R.drawable.sp_like_filled, icon(R.id.sp_like));
        assertTrue(host.waitFor(() -> posts.info(post).isLiked(), 5000));
        assertEquals(2, posts.info(post).getLikesCount());

        // Tapping the count opens the likers list, showing cat's username and ann's full name. A
        // liker's picture opens that user's profile.
        host.click(R.id.spTvLikes);
        assertTrue(host.texts().contains("cat"));
        assertTrue(host.texts().contains("Ann Lee"));
        row("cat").findViewById(R.id.userPic).performClick();
        assertNotNull(host.waitForActivity(OthersProfileActivity.class, 5000));
        assertTrue(host.texts().contains("Cat Moss"));

        // Two backs return from the profile and the likers list to the post. A second tap takes
        // the count back to 1 and shows the outline icon.
        host.back();
        host.back();
        host.click(R.id.sp_like);
        assertEquals("1", text(R.id.spTvLikes));
        assertEquals(R.drawable.sp_like_outline, icon(R.id.sp_like));
        assertTrue(host.waitFor(() -> !posts.info(post).isLiked(), 5000));
        assertEquals(1, posts.info(post).getLikesCount());
    }

    @Test
    public void commentReplyEditAndDeleteReachTheServerAndTheCountsFollow() {
        posts.comment(cat, post, bob, "Lovely");
        openHome();
        host.click(R.id.sp_comment);
        assertTrue(host.texts().contains("Lovely"));

        // Sending with an empty field is refused with a toast.
        host.click(R.id.postNewComment);
        assertEquals("Comment cannot be empty", host.latestToast());

        // Reply prefills "@cat " with a trailing space. The sent text is stored as a reply to the
        // first comment, not as a new comment.
        row("Lovely").findViewById(R.id.replyTV).performClick();
        assertEquals("@cat ", text(R.id.etNewComment));
        send("@cat thank you");
        assertEquals(List.of("@cat thank you"), replies(posts.info(post).getComments()[0]));

        send("Nice one");
        assertEquals(List.of("Lovely", "Nice one"), comments(posts.info(post)));

        // The newest comment sits at the end, so the list is scrolled before the long tap that
        // offers edit and delete.
        host.scrollToEnd(R.id.recyclerView);
        host.longTapText("Nice one");
        host.click(R.id.editComment);
        assertEquals("Nice one", text(R.id.etNewComment));
        // Sending after edit replaces the comment in place, and its position after Lovely is kept.
        send("Nice one indeed");
        assertEquals(List.of("Lovely", "Nice one indeed"), comments(posts.info(post)));

        host.scrollToEnd(R.id.recyclerView);
        host.longTapText("Nice one indeed");
        host.click(R.id.deleteComment);
        assertTrue(host.waitFor(() -> comments(posts.info(post)).equals(List.of("Lovely")), 5000));
        assertFalse(host.texts().contains("Nice one indeed"));

        host.back();
        // The server now holds Lovely with one reply, and the closed sheet's count is expected to
        // read 2. One more comment then shows 3 after ten seconds of host time.
        assertTrue(host.describe(), host.waitFor(() -> "2".equals(text(R.id.spTvComments)), 5000));

        // the post's counts keep following the server once the sheet is closed
        posts.comment(cat, post, bob, "Again");
        host.advance(Duration.ofSeconds(10));
        assertEquals("3", text(R.id.spTvComments));
    }

    @Test
    public void tipWithACommentMovesTokensFromTheWalletToThePoster() {
        // With 10 credited and a tip of 3, ann ends at 7 and bob gains exactly 3, within 0.001.
        // The tip also adds a comment in the exact wording checked below.
        host.server.credit(ann, 10);
        openHome();
        host.click(R.id.sp_comment);
        float bobBefore = posts.balance(bob);

        host.type(R.id.etNewComment, "3");
        host.click(R.id.sendSyn);
        // The transfer goes through only after the host completes the authentication step.
        host.authenticate();
        assertTrue(host.waitFor(() -> "Transaction Executed".equals(host.latestToast()), 5000));
        assertEquals(7f, posts.balance(ann), 0.001f);
        assertEquals(bobBefore + 3f, posts.balance(bob), 0.001f);
        assertTrue(host.waitFor(() -> comments(posts.info(post)).contains("Ann sent 3.0 sYn  via comment"), 5000));
    }

    @Test
    public void tipIsRefusedWhenItExceedsTheBalanceOrIsNotANumber() {
        host.server.credit(ann, 2);
        openHome();
        host.click(R.id.sp_comment);
        float bobBefore = posts.balance(bob);

        // Both attempts are refused before any transfer: 5 exceeds the 2 held, and "lots" is not a
        // number. Balances and comments stay unchanged.
        host.type(R.id.etNewComment, "5");
        host.click(R.id.sendSyn);
        assertEquals("Transfer amount exceeds balance", host.latestToast());
        host.type(R.id.etNewComment, "lots");
        host.click(R.id.sendSyn);
        assertEquals("Amount is not a number", host.latestToast());

        assertEquals(2f, posts.balance(ann), 0.001f);
        assertEquals(bobBefore, posts.balance(bob), 0.001f);
        assertTrue(comments(posts.info(post)).isEmpty());
    }

    @Test
    public void singlePostFromANotificationLikesCommentsAndTipsThePoster() {
        host.server.credit(ann, 10);
        openHome();
        // An intent shaped like a push message, carrying the post's id as contentid, is expected
        // to open that single post in MyPostActivity.
        Intent push = new Intent(Intent.ACTION_MAIN)
                .putExtra("google.message_id", "m1")
                .putExtra("title", "Syn")
                .putExtra("body", "Cat commented on a post you follow")
                .putExtra("contentid", post);
        host.launch(push);
        assertNotNull(host.waitForActivity(MyPostActivity.class, 10000));
        host.settle();

        send("From the post");
        host.type(R.id.etNewComment, "2");
        float bobBefore = posts.balance(bob);
        host.click(R.id.sendSyn);
        host.authenticate();
        assertTrue(host.waitFor(() -> "Transaction Executed".equals(host.latestToast()), 5000));
        // The tip of 2 takes ann from 10 to 8. The post then has two comments, the typed one and
        // the tip's, so its count reads 2.
        assertEquals(8f, posts.balance(ann), 0.001f);
        assertEquals(bobBefore + 2f, posts.balance(bob), 0.001f);
        host.back();
        assertTrue(host.describe(), host.waitFor(() -> "2".equals(text(R.id.spTvCommentsMP)), 5000));

        host.click(R.id.sp_likeMP);
        assertTrue(host.waitFor(() -> "1".equals(text(R.id.spTvLikesMP)), 5000));
        assertEquals(R.drawable.sp_like_filled, icon(R.id.sp_likeMP));
        host.click(R.id.spTvLikesMP);
        assertTrue(host.texts().contains("ann"));
        ContentInfo info = posts.info(post);
        assertTrue(info.isLiked());
        assertEquals(List.of("From the post", "Ann sent 2.0 sYn  via comment"), comments(info));
    }

    @Test
    public void profileScrollerLikesCommentsAndTipsThePoster() {
        host.server.credit(ann, 10);
        openHome();
        // From the poster's profile, tapping the post text opens a scroller for it. The scroller
        // uses the MP-suffixed ids, as the single-post screen does.
        host.click(R.id.sp_posterPic);
        assertNotNull(host.waitForActivity(OthersProfileActivity.class, 5000));
        host.click(R.id.postText);
        assertNotNull(host.waitForActivity(ContentScrollActivity.class, 5000));
        host.click(R.id.panelToggleMP);

        host.click(R.id.sp_likeMP);
        assertEquals("1", text(R.id.spTvLikesMP));
        assertTrue(host.waitFor(() -> posts.info(post).isLiked(), 5000));
        host.click(R.id.spTvLikesMP);
        assertTrue(host.texts().contains("Ann Lee"));
        host.back();

        host.click(R.id.sp_commentMP);
        send("From the profile");
        host.type(R.id.etNewComment, "4");
        float bobBefore = posts.balance(bob);
        host.click(R.id.sendSyn);
        host.authenticate();
        assertTrue(host.waitFor(() -> "Transaction Executed".equals(host.latestToast()), 5000));
        assertEquals(6f, posts.balance(ann), 0.001f);
        assertEquals(bobBefore + 4f, posts.balance(bob), 0.001f);
        host.back();
        assertTrue(host.describe(), host.waitFor(() -> "2".equals(text(R.id.spTvCommentsMP)), 5000));
        assertEquals(List.of("From the profile", "Ann sent 4.0 sYn  via comment"), comments(posts.info(post)));
    }

    /**
     * Logs ann in, waits for home and its feed adapter, and then opens the post's panel so its
     * like, comment and poster controls can be clicked.
     */
    private void openHome() {
        posts.logIn(ann);
        host.launch();
        HomeActivity home = host.waitForActivity(HomeActivity.class, 10000);
        assertNotNull(host.describe(), home);
        assertTrue(host.waitFor(() -> home.rvContent.getAdapter() != null, 5000));
        host.settle();
        host.click(R.id.panelToggle);
    }

    /** Types a comment and sends it; waits until the sheet has cleared the field. */
    private void send(String comment) {
        host.type(R.id.etNewComment, comment);
        host.click(R.id.postNewComment);
        // Waiting for the field to empty ties the next step to the sheet having handled the send.
        // settle then lets the list rebind.
        assertTrue(host.describe(), host.waitFor(() -> text(R.id.etNewComment).isEmpty(), 5000));
        host.settle();
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private int icon(int id) {
        // Robolectric's shadow reports the drawable resource the image was created from, so filled
        // and outline states compare as resource ids.
        return shadowOf(((ImageView) host.find(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list row (a comment, a reply or a liker) that shows the text. */
    private View row(String shown) {
        View list = host.find(R.id.recyclerView);
        View found = find(list, shown);
        assertNotNull(shown + " in " + host.describe(), found);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    private static View find(View v, String shown) {
        // Depth-first search that returns the first TextView showing exactly the text. EditText is
        // skipped, so the text typed into the input is never matched.
        if (v instanceof TextView && !(v instanceof EditText) && shown.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), shown);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Comment texts are URL-decoded as UTF-8 so the lists compare against the text as typed.
     * replies decodes reply texts the same way.
     */
    private static List<String> comments(ContentInfo info) {
        List<String> out = new ArrayList<>();
        for (Comment c : info.getComments()) out.add(URLDecoder.decode(c.getComment(), StandardCharsets.UTF_8));
        return out;
    }

    private static List<String> replies(Comment comment) {
        List<String> out = new ArrayList<>();
        for (Reply r : comment.getReplies()) out.add(URLDecoder.decode(r.getComment(), StandardCharsets.UTF_8));
        return out;
    }
}
