/*
 * Tests photo and video posts made from the add screen, through the camera, the recorder, and the
 * gallery, each followed by a review and publishing. The test host answers the capture and pick
 * intents, so the assertions check what reached the server: type, description, tags, visibility,
 * and the stored file itself, fetched back through media(). Other tests check who sees a
 * followers-only post, that cancelling or the back key posts nothing, and that a rotated photo is
 * posted at once while the next one is not.
 */
package app.quabelia.syn.ui.uxadd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

/** Photo and video posts from AddGoLiveActivity: the camera, the recorder and the gallery, then UploadService. */
public class MediaPostTest extends CreateDevice {

    @Test
    public void cameraPhotoForFollowersShowsInProfileAndFollowersFeedOnly() {
        // Registered with one interest, which becomes the post's only tag.
        String ann = account("ann", "Art");
        String bob = account("bob");
        String cyd = account("cyd");
        // Only the second account follows the poster; the third is the control for the
        // followers-only check.
        host.server.follow(bob, ann);
        startAs(ann);
        menu(2, AddGoLiveActivity.class);

        host.click(R.id.sp_photo);
        ImageView review = (ImageView) host.find(R.id.image_view);
        assertTrue(review.isShown());
        assertNotNull(review.getDrawable());
        assertEquals("Photo saved", host.latestToast());
        host.click(R.id.sp_description);
        host.type(R.id.titleEditText, "Red square");
        ((Spinner) host.find(R.id.visibility_options)).setSelection(1);
        host.click(R.id.publish_button);

        assertTrue(host.waitFor(() -> "Uploaded".equals(host.latestToast()), 5000));
        assertFalse(review.isShown());
        assertTrue(host.find(R.id.sp_live).isShown());
        JsonArray posts = postsOf(ann);
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        assertEquals("pic", post.get("type").getAsString());
        // The description comes back URL-encoded, so it is decoded before comparing.
        assertEquals("Red square", URLDecoder.decode(post.get("description").getAsString(), StandardCharsets.UTF_8));
        assertEquals("[\"Art\"]", post.get("tags").toString());
        assertEquals("followers", post.get("visibility").getAsString());
        byte[] file = media(post.get("location").getAsString());
        Bitmap picture = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The stored file must decode to a picture 64 pixels wide with this colour at (2, 2), so
        // it is the captured picture and not a placeholder.
        assertEquals(64, picture.getWidth());
        assertEquals(Color.rgb(200, 80, 40), picture.getPixel(2, 2));

        // Ids are compared as JSON elements: the follower's For You feed holds the post, and the
        // non-follower's feed does not.
        assertTrue(feedOf(bob).contains(post.get("_id")));
        assertFalse(feedOf(cyd).contains(post.get("_id")));
        menu(3, ProfileActivity.class);
        // The profile then shows the post as an image.
        assertTrue(host.waitFor(() -> host.find(R.id.postImage) != null && host.find(R.id.postImage).isShown(), 5000));
    }

    @Test
    public void galleryPhotoAndVideoArePosted() {
        String ann = account("ann");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);

        host.click(R.id.sp_upload);
        // tv_option1 picks a photo from the gallery, and tv_option2 picks a video.
        host.click(R.id.tv_option1);
        assertTrue(host.find(R.id.image_view).isShown());
        host.click(R.id.publish_button);
        // Waits both for the post on the server and for the review to close, so the next upload
        // starts from the camera screen.
        assertTrue(host.waitFor(() -> postsOf(ann).size() == 1 && !host.find(R.id.image_view).isShown(), 5000));

        host.click(R.id.sp_upload);
        host.click(R.id.tv_option2);
        assertTrue(host.find(R.id.videoContentView).isShown());
        host.click(R.id.sp_description);
        host.type(R.id.titleEditText, "Sunset & sea");
        host.click(R.id.publish_button);
        assertTrue(host.waitFor(() -> postsOf(ann).size() == 2 && !host.find(R.id.videoContentView).isShown(), 5000));

        JsonArray posts = postsOf(ann);
        // Posts come newest first: the video is at index 0 and the earlier photo at index 1.
        JsonObject video = posts.get(0).getAsJsonObject();
        assertEquals("video", video.get("type").getAsString());
        assertEquals("Sunset & sea", URLDecoder.decode(video.get("description").getAsString(), StandardCharsets.UTF_8));
        // A video's location ends with a slash; replacing that slash with .mp4 names the file,
        // which must equal host.apps.clip() byte for byte.
        assertArrayEquals(host.apps.clip(), media(video.get("location").getAsString().replaceAll("/$", ".mp4")));
        JsonObject photo = posts.get(1).getAsJsonObject();
        assertEquals("pic", photo.get("type").getAsString());
        byte[] file = media(photo.get("location").getAsString());
        assertEquals(Color.rgb(30, 120, 200), BitmapFactory.decodeByteArray(file, 0, file.length).getPixel(2, 2));
    }

    @Test
    public void recordedVideoIsReviewedThenPosted() {
        String ann = account("ann");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);

        host.click(R.id.sp_video);
        assertTrue(host.find(R.id.recording).isShown());
        host.click(R.id.sp_stop_recording);
        assertTrue(host.find(R.id.videoContentView).isShown());
        assertFalse(host.find(R.id.recording).isShown());
        host.click(R.id.publish_button);

        assertTrue(host.waitFor(() -> "Uploaded".equals(host.latestToast()), 5000));
        JsonObject video = postsOf(ann).get(0).getAsJsonObject();
        assertEquals("video", video.get("type").getAsString());
        assertArrayEquals(host.apps.clip(), media(video.get("location").getAsString().replaceAll("/$", ".mp4")));
    }

    @Test
    public void aPhotoTurnedByItsExifGoesAtOnceAndTheNextOneWaits() {
        String ann = account("ann");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);
        // A one-element array lets the lambda flip the flag. Only the first capture request gets
        // the turned JPEG; later requests get null from this answer.
        boolean[] taken = {false};
        // The first picture is a JPEG whose EXIF says it was taken turned by 90 degrees.
        host.answer(request -> {
            if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction()) || taken[0]) return null;
            taken[0] = true;
            try {
                File jpeg = File.createTempFile("turned", ".jpg");
                jpeg.deleteOnExit();
                try (FileOutputStream out = new FileOutputStream(jpeg)) {
                    // A 64 by 48 bitmap is compressed as JPEG at quality 90. Its EXIF orientation
                    // is then set to rotate 90, and the bytes are copied to the output Uri the
                    // capture intent carries.
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                ExifInterface exif = new ExifInterface(jpeg.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                exif.saveAttributes();
                try (OutputStream out = host.app().getContentResolver().openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    out.write(Files.readAllBytes(jpeg.toPath()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Intent();
        });

        host.click(R.id.sp_photo);
        // The turned photo is posted without any review tap.
        assertTrue(host.waitFor(() -> postsOf(ann).size() == 1, 5000));

        host.click(R.id.sp_photo);
        // A wait on a condition that is never true just lets half a second pass; the second photo
        // must still not have been posted.
        host.waitFor(() -> false, 500);
        assertEquals(1, postsOf(ann).size());
    }

    @Test
    public void cancelOrBackLeavesTheReviewWithoutPosting() {
        String ann = account("ann");
        startAs(ann);
        menu(2, AddGoLiveActivity.class);

        host.click(R.id.sp_photo);
        // Cancel drops the review and returns to the camera preview, with the live button back.
        host.click(R.id.cancel_button);
        assertFalse(host.find(R.id.image_view).isShown());
        assertTrue(host.find(R.id.surfaceView).isShown());
        assertTrue(host.find(R.id.sp_live).isShown());

        host.click(R.id.sp_upload);
        host.click(R.id.tv_option2);
        // the back key reaches the screen's own onBackPressed (host.back() goes to the dispatcher)
        host.current().onBackPressed();
        host.settle();
        assertTrue(host.current() instanceof AddGoLiveActivity);
        assertFalse(host.find(R.id.videoContentView).isShown());
        assertTrue(host.find(R.id.surfaceView).isShown());

        // Gives any late upload half a second to arrive before asserting that none did.
        host.waitFor(() -> false, 500);
        assertEquals(0, postsOf(ann).size());
    }

    /** The ids in a user's For You feed, as the app fetches it. */
    private java.util.List<JsonElement> feedOf(String userId) {
        java.util.List<JsonElement> ids = new java.util.ArrayList<>();
        // The For You fetch with 12 and 0 in the path, reduced to each entry's _id.
        for (JsonElement c : get("getmicro/v1/content/all/12/0/" + userId).getAsJsonObject("data").getAsJsonArray("data")) {
            ids.add(c.getAsJsonObject().get("_id"));
        }
        return ids;
    }
}
