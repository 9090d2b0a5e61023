/*
 * Tests live streaming started from the add screen, and the stream as other accounts see it. The
 * streamer's side is driven through the app, while the viewer's actions are sent as plain HTTP
 * requests to the test server. The app only picks those actions up after the clock is advanced, so
 * each step advances five or ten seconds and then waits briefly. liveFeedOf lists a user's live
 * feed, which the tests expect to hold the stream only while it runs.
 */
package app.quabelia.syn.ui.uxadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.quabelia.syn.R;

/** Going live from AddGoLiveActivity through the RTMP stand-in, and the stream as others see it. */
public class GoLiveTest extends CreateDevice {

    @Test
    public void streamShowsViewersAndCommentsUntilStopped() {
        String ann = account("ann");
        String bob = account("bob");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);

        host.click(R.id.sp_live);
        // The toast and the stop button show the stream has started. The viewer's live feed must
        // then hold exactly one entry, whose _id keys the view and comment calls.
        assertTrue(host.waitFor(() -> "Streaming Live".equals(host.latestToast()), 5000));
        assertTrue(host.find(R.id.sp_stop_recording).isShown());
        JsonArray live = liveFeedOf(bob);
        assertEquals(1, live.size());
        String liveId = live.get(0).getAsJsonObject().get("_id").getAsString();

        // bob's app: his player starts the view, and he writes two comments between two polls
        request("POST", "api-token/v1/viewstart/" + liveId + "/" + ann + "/" + bob + "/2025-01-01 10:00:00/LIVE/" + ann, "");
        comment(bob, ann, liveId, "Hi Ann");
        comment(bob, ann, liveId, "Great view");
        // One five-second advance brings the view start and both comments onto the screen
        // together.
        host.advance(Duration.ofSeconds(5));
        assertTrue(host.describe(), host.waitFor(() -> "1".equals(viewers()), 3000));
        List<String> texts = host.texts();
        assertTrue(texts.contains("bob joined \ud83d\udc41"));
        // The comments keep the order in which they were written.
        assertTrue(texts.indexOf("Hi Ann") >= 0 && texts.indexOf("Hi Ann") < texts.indexOf("Great view"));

        // Ending the view drops the viewer count back to 0 after the next advance.
        request("POST", "api-token/v1/viewend/" + liveId + "/" + bob + "/2025-01-01 10:01:00", "");
        host.advance(Duration.ofSeconds(5));
        assertTrue(host.waitFor(() -> "0".equals(viewers()), 3000));
        assertTrue(host.texts().contains("bob left"));
        // The second poll must not add the same comment again, so it appears exactly once.
        assertEquals(1, Collections.frequency(host.texts(), "Hi Ann"));

        host.click(R.id.sp_stop_recording);
        assertEquals("Stream ended", host.latestToast());
        assertFalse(host.find(R.id.sp_stop_recording).isShown());
        // Stopping removes the stream from the viewer's live feed.
        assertEquals(0, liveFeedOf(bob).size());
    }

    @Test
    public void cameraAndMicrophoneAreAskedForWhenOnlyTheRestIsAllowed() {
        startAs(account("ann"));
        // Denies only the camera and the microphone. Both read as granted once the add screen is
        // open, which shows the screen asked for them.
        shadowOf(host.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        menu(2, AddGoLiveActivity.class);
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app().checkSelfPermission(Manifest.permission.CAMERA));
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app().checkSelfPermission(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void othersSeeTheStreamInTheirLiveTabAndCommentOnIt() {
        String ann = account("ann");
        String bob = account("bob");
        // ann's app starts her stream (as sp_live does) on her own phone
        request("POST", "uploadmicro/v1/startstream/" + ann + "/True/False/0.0/False/Quick Live/everyone",
                "{\"title\":\"Live\",\"description\":\"Live Title\"}");
        startAs(bob);

        // LiveNo shows the count of running streams, here 1.
        assertTrue(host.waitFor(() -> host.find(R.id.LiveNo).isShown(), 5000));
        assertEquals("1", ((TextView) host.find(R.id.LiveNo)).getText().toString());
        ((ViewPager2) host.find(R.id.contentRV)).setCurrentItem(2, false);
        host.settle();
        host.click(R.id.panelToggle);
        host.click(R.id.sp_comment);
        host.type(R.id.etNewComment, "Hi Ann");
        host.click(R.id.postNewComment);
        String liveId = liveFeedOf(bob).get(0).getAsJsonObject().get("_id").getAsString();
        // The comment is read back from the server by content id, which is the live entry's _id.
        assertTrue(host.waitFor(() -> get("getmicro/v1/comments/getbycontentid/" + liveId).toString().contains("Hi Ann"), 3000));

        // ann's connection stops; the streaming server ends her stream
        host.server.stopStream(ann);
        // Ten seconds let the app see that the stream ended and hide the count.
        host.advance(Duration.ofSeconds(10));
        assertTrue(host.waitFor(() -> !host.find(R.id.LiveNo).isShown(), 3000));
    }

    @Test
    public void liveShortcutStreamsAtOnceAndLeavingEndsIt() {
        String ann = account("ann");
        String bob = account("bob");
        startAs(ann);

        // The LIVE shortcut opens the add screen and starts streaming without a tap.
        host.launchShortcut("LIVE");
        assertTrue(host.current() instanceof AddGoLiveActivity);
        assertTrue(host.waitFor(() -> "Streaming Live".equals(host.latestToast()), 5000));
        assertEquals(1, liveFeedOf(bob).size());

        // Leaving the screen with back ends the stream, so the viewer's live feed is empty again.
        host.back();
        assertFalse(host.current() instanceof AddGoLiveActivity);
        assertEquals(0, liveFeedOf(bob).size());
    }

    /**
     * Posts a comment as userId, with the live id filling both id slots of the path. The text is
     * inserted into the JSON body unescaped, so it must contain no quotes or backslashes.
     */
    private void comment(String userId, String ownerId, String liveId, String text) {
        request("POST", "uploadmicro/v1/addComment/" + userId + "/" + liveId + "/false/" + ownerId + "/" + liveId,
                "{\"comment\":\"" + text + "\"}");
    }

    private String viewers() {
        return ((TextView) host.find(R.id.viewersCountText)).getText().toString();
    }

    private JsonArray liveFeedOf(String userId) {
        return get("getmicro/v1/live/getall/" + userId).getAsJsonObject("data").getAsJsonArray("data");
    }
}
