/*
 * Drives the saved-content flow on a simulated device while one user views another's post, and
 * checks both the screens and the server's album data. The first test saves an unsaved post into a
 * newly created album and then finds that album on the profile. The second seeds a saved post
 * through the server and expects the same button to unsave it.
 */
package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SocialDevice;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

public class FavouritesTest extends SocialDevice {

    @Test
    public void saveIntoANewAlbumShowsOnTheFavouritesTab() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String postId = post(bob, "Hello from Bob");
        startAs(ann);

        // The panel exposes the favourite button. Because the post is unsaved, the album chooser
        // is expected to open with the default album preselected.
        host.click(R.id.panelToggle);
        host.click(R.id.sp_favorite);
        assertNotNull(host.describe(), host.current(SelectAlbumActivity.class));
        Spinner albums = (Spinner) host.find(R.id.spinnerAlbums);
        assertEquals("Favorites", albums.getSelectedItem());
        host.type(R.id.newAlbum, "Trips");
        host.click(R.id.btnCreate);
        assertEquals("Album Created", host.latestToast());
        // After Trips is created, the spinner holds Favorites at index 0 and Trips at index 1, so
        // selecting 1 saves into the new album.
        assertEquals(2, albums.getCount());
        albums.setSelection(1);
        host.click(R.id.btnSave);
        assertEquals("Saved", host.latestToast());
        assertNotNull(host.current(HomeActivity.class));

        // The server lists albums in the same order: Favorites at 0 must stay empty, and Trips at
        // 1 holds the post's id.
        JsonArray server = read("getmicro/v1/getAlbumsWithContent/" + ann, null).getAsJsonArray();
        JsonObject trips = server.get(1).getAsJsonObject();
        assertEquals("Trips", trips.get("album").getAsString());
        assertEquals(postId, trips.getAsJsonArray("content").get(0).getAsJsonObject().get("_id").getAsString());
        assertEquals(0, server.get(0).getAsJsonObject().getAsJsonArray("content").size());

        host.menu(3);
        assertNotNull(host.waitForActivity(ProfileActivity.class, 5000));
        ((TabLayout) host.find(R.id.tabLayOut)).getTabAt(2).select();
        host.settle();
        View tripsRow = row(R.id.albumTitle, "Trips");
        // The Trips row must end within its parent's height, so it is laid out on screen and not
        // merely present.
        assertTrue(host.describe(), tripsRow.getBottom() <= ((View) tripsRow.getParent()).getHeight());
        assertTrue(host.texts().contains("Hello from Bob"));
    }

    @Test
    public void favouriteOnASavedPostRemovesIt() throws Exception {
        String ann = register("ann");
        String bob = register("bob");
        String postId = post(bob, "Hello from Bob");
        // Saving through the server first puts the post in Favorites, so tapping favourite takes
        // the unsave path and no chooser opens.
        call("POST", "uploadmicro/v1/addContentToFavorites/" + ann + "/" + postId + "/Favorites", "", null);
        startAs(ann);

        host.click(R.id.panelToggle);
        host.click(R.id.sp_favorite);

        assertNull(host.current(SelectAlbumActivity.class));
        assertEquals(0, read("getmicro/v1/getAlbumsWithContent/" + ann, null).getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonArray("content").size());
        assertEquals(false, read("getmicro/v1/contentInfo/" + ann + "/" + postId, null).getAsJsonObject().get("saved").getAsBoolean());
    }
}
