/*
 * Tests the post editor, reached from the profile grid through a post's side panel. Each test
 * seeds a user with two text posts, signs in and opens the profile, and only then edits, so `seed`
 * and `ann` must be set before `openProfile` runs. After saving, the test reads the post back from
 * the server by its id to check what the app sent. A later return to the profile shows whether the
 * grid and the post view follow the change.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class EditMyPostActivityTest extends Device {

    private Seed seed;

    /**
     * Looked up on each call, so a check made after going back reads the grid on screen at that
     * time.
     */
    private RecyclerView grid() {
        return Seed.grid(host, 0);
    }

    /** Profile, the grid post at that position, its side panel, edit. */
    private void editFromProfile(int position) {
        // `findViewHolderForAdapterPosition` gives null for a row that is not laid out, so the
        // profile must have settled before this runs.
        grid().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.postText).performClick();
        host.waitForActivity(ContentScrollActivity.class, 5000);
        host.settle();
        // The edit entry is only clicked after the side panel is toggled open.
        host.click(R.id.panelToggleMP);
        host.click(R.id.sp_editMP);
        host.waitForActivity(EditMyPostActivity.class, 5000);
    }

    /**
     * Id of the seeded user; each test sets it before `openProfile` signs in with it.
     */
    private String ann;

    private void openProfile() {
        seed.signIn(ann);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        host.settle();
    }

    /**
     * Position 0 holds "two", the later post, and that is the id read back below; the test relies
     * on the grid showing the newest post first.
     */
    @Test
    public void anEditIsSavedOnTheServerAndShowsFromTheProfile() throws Exception {
        seed = new Seed(host);
        ann = seed.user("ann");
        seed.text(ann, "one");
        String two = seed.text(ann, "two");
        openProfile();
        editFromProfile(0);

        host.type(R.id.txtdescription, "changed words");
        // Two tags typed in one field come back as ["Music", "Art"]: split on '#', capitalised,
        // kept in typed order.
        host.type(R.id.txtTags, "#music#art");
        ((Spinner) host.find(R.id.visibility_options)).setSelection(1);
        ((SwitchCompat) host.find(R.id.txtPPV)).setChecked(true);
        // The save button is brought on screen before the price is typed and before it is clicked.
        host.scrollToEnd(R.id.uploadVid);
        host.type(R.id.txtppvPrice, "2.5");
        host.click(R.id.uploadVid);
        assertEquals("Changes Saved", host.latestToast());

        // The description is stored URL-encoded, so it is decoded before it is compared.
        JsonObject saved = Seed.data(seed.get("getmicro/v1/content/" + two + "/" + ann)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("changed words", URLDecoder.decode(saved.get("description").getAsString(), StandardCharsets.UTF_8));
        JsonArray tags = saved.getAsJsonArray("tags");
        assertEquals(2, tags.size());
        assertEquals("Music", tags.get(0).getAsString());
        assertEquals("Art", tags.get(1).getAsString());
        assertEquals("followers", saved.get("visibility").getAsString());
        assertTrue(saved.get("ispayperview").getAsBoolean());
        assertEquals(2.5, saved.get("ppvprice").getAsDouble(), 0.001);
        // A plain edit leaves the post shown, unlike the status change in the next test.
        assertTrue(saved.get("show").getAsBoolean());

        // The post is opened again from the profile, so the new description is checked as the post
        // view loads it.
        host.back();
        host.waitForActivity(ProfileActivity.class, 5000);
        host.settle();
        grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postText).performClick();
        host.waitForActivity(ContentScrollActivity.class, 5000);
        host.settle();
        host.click(R.id.panelToggleMP);
        assertTrue(host.texts().contains("changed words"));

        // Opened again, the pay-per-view post shows its price and saves as it is.
        host.click(R.id.sp_editMP);
        host.waitForActivity(EditMyPostActivity.class, 5000);
        // The price shows as typed, "2.5", and saving it again unchanged still succeeds.
        assertEquals("2.5", ((TextView) host.find(R.id.txtppvPrice)).getText().toString());
        host.scrollToEnd(R.id.uploadVid);
        host.click(R.id.uploadVid);
        assertEquals("Changes Saved", host.latestToast());
    }

    @Test
    public void aDeletedPostLeavesTheProfile() {
        seed = new Seed(host);
        ann = seed.user("ann");
        seed.text(ann, "one");
        String two = seed.text(ann, "two");
        openProfile();
        assertEquals(2, grid().getAdapter().getItemCount());
        editFromProfile(0);

        ((Spinner) host.find(R.id.post_status)).setSelection(2);
        host.scrollToEnd(R.id.uploadVid);
        host.click(R.id.uploadVid);
        host.back();
        host.waitForActivity(ProfileActivity.class, 5000);
        host.settle();

        assertEquals(1, grid().getAdapter().getItemCount());
        assertTrue(host.texts().contains("one"));
        assertTrue(Seed.data(seed.get("getmicro/v1/content/" + two + "/" + ann)).isJsonNull());
    }
}
