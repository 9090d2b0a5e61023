/*
 * Tests the single-post screen as a tapped push notification opens it. `openFromPush` signs in,
 * waits for home, then launches an intent with the push extras and the post's id, which leads to
 * `MyPostActivity`. One test checks that a comment push shows the post and its comments. The other
 * has a viewer play, like, follow, save and repost a video post, then checks each action on the
 * server.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxhome.SelectAlbumActivity;
import host.Device;

public class MyPostActivityTest extends Device {

    private Seed seed;

    /** The user has used the app before; a push about a post is then tapped. */
    private MyPostActivity openFromPush(String user, String body, String contentId) {
        seed.signIn(user);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.launch(new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "0:1").putExtra("title", "Syn")
                .putExtra("body", body).putExtra("contentid", contentId));
        // Returns the post screen once it is open, or whatever `waitForActivity` gives on timeout.
        MyPostActivity post = host.waitForActivity(MyPostActivity.class, 10000);
        host.settle();
        return post;
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void aCommentPushOpensThePostWithItsComments() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob");
        String post = seed.text(ann, "hello world");
        // bob comments, so ann's post should open with that comment.
        seed.comment(bob, post, "nice one");

        assertNotNull(openFromPush(ann, "bob commented on your post", post));
        assertTrue(host.texts().contains("hello world"));
        assertTrue(host.texts().contains("Comments"));
        assertTrue(host.texts().contains("nice one"));
    }

    @Test
    public void aViewerLikesFollowsSavesRepostsAndPlaysAPost() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob");
        String post = seed.video(ann, "my clip");
        openFromPush(bob, "ann posted a clip", post);
        assertEquals("my clip", text(R.id.description));

        PlayerView player = (PlayerView) host.find(R.id.videoContentView);
        // The player is given the post's stream playlist, built from the owner's id and the post's
        // id.
        assertTrue(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString()
                .endsWith("/vod/" + ann + "/" + post + "/playlist.m3u8"));
        host.click(R.id.ib_exo_playMP);
        // Playing hides the play icon and sets the player to play when ready.
        assertEquals(View.GONE, host.find(R.id.iv_exo_playMP).getVisibility());
        assertTrue(player.getPlayer().getPlayWhenReady());

        // One like from bob makes the count "1"; tapping the count lists bob among the likes.
        host.click(R.id.sp_likeMP);
        assertEquals("1", text(R.id.spTvLikesMP));
        host.click(R.id.spTvLikesMP);
        assertTrue(host.texts().contains("Likes"));
        assertTrue(host.texts().contains("bob"));
        host.back();

        // Following the poster hides the follow button.
        host.click(R.id.sp_followUserMP);
        assertEquals(View.GONE, host.find(R.id.sp_followUserMP).getVisibility());

        // Saving goes through album selection and returns to the post screen.
        host.click(R.id.sp_favoriteMP);
        host.waitForActivity(SelectAlbumActivity.class, 5000);
        host.settle();
        host.click(R.id.btnSave);
        host.waitForActivity(MyPostActivity.class, 5000);

        // Sharing reposts the post; the last check finds one repost by bob with this post as its
        // original.
        host.click(R.id.sp_shareMP);

        // The post's info as bob sees it: one like, liked and saved by him.
        JsonObject info = Seed.data(seed.get("getmicro/v1/contentInfo/" + bob + "/" + post)).getAsJsonObject();
        assertEquals(1, info.get("likesCount").getAsInt());
        assertTrue(info.get("liked").getAsBoolean());
        assertTrue(info.get("saved").getAsBoolean());
        JsonArray following = seed.follows(bob).getAsJsonArray("following");
        assertEquals(1, following.size());
        assertEquals(ann, following.get(0).getAsJsonObject().get("_id").getAsString());
        JsonArray reposts = Seed.data(seed.get("getmicro/v1/reposts/getbyuserid/" + bob + "/10/0/" + bob)).getAsJsonArray();
        assertEquals(1, reposts.size());
        assertEquals(post, reposts.get(0).getAsJsonObject().get("originalID").getAsString());
    }
}
