/*
 * Walks ann through picking, cropping and uploading a profile picture, with image picks answered
 * by a 64 x 48 image. It checks the refusal without an image, the success toast and the picture
 * path that the server and the cached user hold. It also checks that the stored image is a square
 * no taller than 48 and that the profile loads its picture from the new address.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class UploadProfilePicActivityTest extends Device {

    @Test
    public void aPickedPhotoIsCroppedUploadedAndShownOnTheProfile() throws Exception {
        Seed seed = new Seed(host);
        String ann = seed.user("ann");
        // Set before launch, so the pick that loadImage starts is answered with a 64 x 48 image.
        host.answerImagePicks(64, 48);
        seed.signIn(ann);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        host.click(R.id.profile_profilePic);
        host.waitForActivity(UploadProfilePicActivity.class, 5000);

        // Uploading before any image is loaded is refused with a toast.
        host.click(R.id.uploadImage);
        assertEquals("Load an image first", host.latestToast());

        host.click(R.id.loadImage);
        host.click(R.id.cropImage);
        host.click(R.id.uploadImage);
        host.waitForActivity(ProfileActivity.class, 5000);
        assertEquals("Profile picture updated", host.latestToast());

        // The server's record of ann holds the new picture path under profile_pic.
        String path = Seed.data(seed.secure("GET", ann, "get/" + ann)).getAsJsonObject().get("profile_pic").getAsString();
        assertTrue(path.contains("vod/" + ann + "/profile_pics/"));
        assertEquals(path, SynApp.getUser_2().getProfile_pic());
        // Only the part from "vod/" on is fetched against the server's base URL. For example,
        // "…/vod/<id>/profile_pics/x" becomes "vod/<id>/profile_pics/x".
        byte[] stored = seed.bytes(path.substring(path.indexOf("vod/")));
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertNotNull(uploaded);
        // Cropped square from the 64 x 48 photo.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        assertTrue(uploaded.getHeight() <= 48);

        // The profile's picture is loaded from the new address.
        Object request = ((ImageView) host.find(R.id.profile_profilePic)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps its request in this view tag, and its text must hold the path after "vod/".
        assertTrue(String.valueOf(request).contains("/vod/" + path.split("vod/")[1]));
    }
}
