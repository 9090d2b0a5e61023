/*
 * Tests the follower and following list, opened from the profile's following count. ann gets two
 * followers, bob and cid, and follows one user, dan. The test checks that the asked tab opens
 * first, that the other tab shows the two followers, that the search box narrows that list by
 * name, and that tapping a row opens that user's profile.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class FollowersListActivityTest extends Device {

    /**
     * Looked up on each call, so a list that has been refreshed or filtered is read as it is at
     * that moment.
     */
    private RecyclerView list(int id) {
        return (RecyclerView) host.find(id);
    }

    @Test
    public void opensOnTheAskedTabFiltersByTheSearchBoxAndOpensAProfile() {
        Seed seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob"), cid = seed.user("cid"), dan = seed.user("dan");
        seed.follow(bob, ann);
        seed.follow(cid, ann);
        seed.follow(ann, dan);
        seed.signIn(ann);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        host.waitForActivity(ProfileActivity.class, 5000);
        host.settle();

        host.click(R.id.tvFollowingNo);
        host.waitForActivity(FollowersListActivity.class, 5000);
        // The following count opens on tab 1, with only its layout shown, so dan is listed and bob
        // is not.
        assertEquals(1, ((TabLayout) host.find(R.id.profileTabLayout)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, host.find(R.id.layoutTab2).getVisibility());
        assertEquals(View.GONE, host.find(R.id.layoutTab1).getVisibility());
        assertTrue(host.texts().contains("Dan Lee"));
        assertFalse(host.texts().contains("Bob Lee"));

        ((TabLayout) host.find(R.id.profileTabLayout)).getTabAt(0).select();
        host.settle();
        assertEquals(View.VISIBLE, host.find(R.id.layoutTab1).getVisibility());
        assertEquals(2, list(R.id.recycleViewFollowers).getAdapter().getItemCount());

        ((SearchView) host.find(R.id.searchViewFollowers)).setQuery("ci", false);
        // The filter may apply later, so the count is polled: "ci" leaves 1 of the 2 followers.
        assertTrue(host.waitFor(() -> list(R.id.recycleViewFollowers).getAdapter().getItemCount() == 1, 3000));
        host.settle();
        assertTrue(host.texts().contains("Cid Lee"));
        assertFalse(host.texts().contains("Bob Lee"));

        list(R.id.recycleViewFollowers).findViewHolderForAdapterPosition(0).itemView.performClick();
        host.waitForActivity(OthersProfileActivity.class, 5000);
        host.settle();
        assertEquals("Cid Lee", ((TextView) host.find(R.id.tvFullName)).getText().toString());
    }
}
